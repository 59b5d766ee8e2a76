/*
 * Holds one snapshot built by SalesRepository.buildContext: the chosen product, the selected
 * customer or null, the documents usable today, that customer's enabled materials and a stored
 * analysis text, with equality over all five. customerMaterials and customerAnalysis are
 * null-checked at construction. customer may be null, and equals and hashCode handle that case.
 */
package app.customer;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SalesContext {
    public final String customerAnalysis;
    public final List customerMaterials;
    public final ClientRecord customer;
    /**
     * Typed as Object, though the constructor stores a List here; findEvidence casts it back to
     * List before filtering.
     */
    public final Object documents;
    public final Product product;

    public SalesContext(Product product, ClientRecord clientRecord, List list, List list2, String str) {
        Intrinsics.checkNotNullParameter(list2, "customerMaterials");
        Intrinsics.checkNotNullParameter(str, "customerAnalysis");
        this.product = product;
        this.customer = clientRecord;
        this.documents = list;
        this.customerMaterials = list2;
        this.customerAnalysis = str;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SalesContext)) {
            return false;
        }
        SalesContext salesContext = (SalesContext) other;
        return this.product.equals(salesContext.product) && Intrinsics.areEqual(this.customer, salesContext.customer) && this.documents.equals(salesContext.documents) && Intrinsics.areEqual(this.customerMaterials, salesContext.customerMaterials) && Intrinsics.areEqual(this.customerAnalysis, salesContext.customerAnalysis);
    }

    public final int hashCode() {
        int hashCode = this.product.hashCode() * 31;
        ClientRecord clientRecord = this.customer;
        // Same 31-multiplier chain as equals' field order, with a null customer counted as 0.
        return this.customerAnalysis.hashCode() + ((this.customerMaterials.hashCode() + ((this.documents.hashCode() + ((hashCode + (clientRecord == null ? 0 : clientRecord.hashCode())) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "SalesContext(product=" + this.product + ", customer=" + this.customer + ", documents=" + this.documents + ", customerMaterials=" + this.customerMaterials + ", customerAnalysis=" + this.customerAnalysis + ')';
    }
}
