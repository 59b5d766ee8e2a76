/*
 * Value type for a subscription's state: whether it is active, the plan name, the daily quota, the
 * expiry time and the days left, with equality and toString over all five fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionStatus {
    public final boolean active;
    public final int dailyQuota;
    public final int daysLeft;
    public final long expiresAt;
    public final String planName;

    public SubscriptionStatus(boolean z, String str, int i, long j, int i2) {
        this.active = z;
        this.planName = str;
        this.dailyQuota = i;
        this.expiresAt = j;
        this.daysLeft = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriptionStatus)) {
            return false;
        }
        SubscriptionStatus subscriptionStatus = (SubscriptionStatus) obj;
        if (this.active != subscriptionStatus.active || !Intrinsics.areEqual(this.planName, subscriptionStatus.planName) || this.dailyQuota != subscriptionStatus.dailyQuota || this.expiresAt != subscriptionStatus.expiresAt || this.daysLeft != subscriptionStatus.daysLeft) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in constructor order with multiplier 31, as (((active*31 + planName)*31
        // + dailyQuota)*31 + expiresAt)*31 + daysLeft, each term being that field's hash; for
        // example Boolean.hashCode gives 1231 for true and 1237 for false. planName must be
        // non-null.
        return Integer.hashCode(this.daysLeft) + ((Long.hashCode(this.expiresAt) + ((Integer.hashCode(this.dailyQuota) + ((Boolean.hashCode(this.active) * 31 + this.planName.hashCode()) * 31)) * 31)) * 31);
    }

    public final String toString() {
        return "SubscriptionStatus(active=" + this.active + ", planName=" + this.planName + ", dailyQuota=" + this.dailyQuota + ", expiresAt=" + this.expiresAt + ", daysLeft=" + this.daysLeft + ")";
    }
}
