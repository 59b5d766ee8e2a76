/*
 * Immutable status and optional pay URL pair with value-based equals, hashCode and toString.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentOrder {
    public final String payUrl;
    public final String status;

    public PaymentOrder(String str, String str2) {
        this.status = str;
        this.payUrl = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentOrder)) {
            return false;
        }
        PaymentOrder paymentOrder = (PaymentOrder) obj;
        if (!Intrinsics.areEqual(this.status, paymentOrder.status) || !Intrinsics.areEqual(this.payUrl, paymentOrder.payUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hash is status * 31 + payUrl-or-0. status must be non-null here, while a null payUrl
        // contributes 0.
        int hashCode = this.status.hashCode() * 31;
        String str = this.payUrl;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "PaymentOrder(status=" + this.status + ", payUrl=" + this.payUrl + ")";
    }
}
