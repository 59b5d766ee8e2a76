/*
 * Immutable order record: order id, status, an optional pay URL and a free flag, with value-based
 * equals, hashCode and toString.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class OrderResult {
    public final boolean free;
    public final String orderId;
    public final String payUrl;
    public final String status;

    public OrderResult(String str, String str2, String str3, boolean z) {
        this.orderId = str;
        this.status = str2;
        this.payUrl = str3;
        this.free = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderResult)) {
            return false;
        }
        OrderResult orderResult = (OrderResult) obj;
        if (!Intrinsics.areEqual(this.orderId, orderResult.orderId) || !Intrinsics.areEqual(this.status, orderResult.status) || !Intrinsics.areEqual(this.payUrl, orderResult.payUrl) || this.free != orderResult.free) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hash is ((orderId * 31 + status) * 31 + payUrl-or-0) * 31 + hash(free). orderId and
        // status must be non-null here, while a null payUrl counts as 0. equals tolerates nulls
        // through areEqual.
        int hashCode = this.orderId.hashCode() * 31;
        String str = this.payUrl;
        return Boolean.hashCode(this.free) + (((hashCode + this.status.hashCode()) * 31 + (str == null ? 0 : str.hashCode())) * 31);
    }

    public final String toString() {
        return "OrderResult(orderId=" + this.orderId + ", status=" + this.status + ", payUrl=" + this.payUrl + ", free=" + this.free + ")";
    }
}
