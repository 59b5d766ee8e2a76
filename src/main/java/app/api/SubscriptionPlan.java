/*
 * Value type for one purchasable plan, with its price held as a whole number in priceFen, a
 * display formatter and field-wise equality over all seven fields.
 */
package app.api;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubscriptionPlan {
    public final int dailyQuota;
    public final String description;
    public final String id;
    public final String name;
    public final int periodDays;
    /**
     * formatPrice divides this by 100 for display.
     */
    public final long priceFen;
    public final int sortOrder;

    public SubscriptionPlan(String str, String str2, String str3, int i, long j, int i2, int i3) {
        this.id = str;
        this.name = str2;
        this.description = str3;
        this.periodDays = i;
        this.priceFen = j;
        this.dailyQuota = i2;
        this.sortOrder = i3;
    }

    public final String formatPrice() {
        long j = this.priceFen;
        // A price of zero returns a fixed label instead of a number.
        if (j == 0) {
            return "免费";
        }
        // Formats with two decimals in the default locale, then strips trailing zeros and then a
        // trailing separator: 1990 gives "19.90" then "19.9", 2000 gives "20.00" then "20", and 5
        // stays "0.05". The comma is trimmed too because some locales use it as the decimal
        // separator, and the separator always stops the zero trimming before the integer part.
        String format = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(j / 100.0d)}, 1));
        return StringsKt.trimEnd(StringsKt.trimEnd(format, '0'), '.', ',');
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriptionPlan)) {
            return false;
        }
        SubscriptionPlan subscriptionPlan = (SubscriptionPlan) obj;
        if (!Intrinsics.areEqual(this.id, subscriptionPlan.id) || !Intrinsics.areEqual(this.name, subscriptionPlan.name) || !Intrinsics.areEqual(this.description, subscriptionPlan.description) || this.periodDays != subscriptionPlan.periodDays || this.priceFen != subscriptionPlan.priceFen || this.dailyQuota != subscriptionPlan.dailyQuota || this.sortOrder != subscriptionPlan.sortOrder) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Standard multiplier-31 chain over the fields in constructor order; id, name and
        // description must be non-null or this throws NullPointerException.
        int result = ((this.id.hashCode() * 31 + this.name.hashCode()) * 31 + this.description.hashCode()) * 31;
        result = (Integer.hashCode(this.periodDays) + result) * 31;
        result = (Long.hashCode(this.priceFen) + result) * 31;
        result = (Integer.hashCode(this.dailyQuota) + result) * 31;
        return Integer.hashCode(this.sortOrder) + result;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SubscriptionPlan(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", periodDays=");
        sb.append(this.periodDays);
        sb.append(", priceFen=");
        sb.append(this.priceFen);
        sb.append(", dailyQuota=");
        sb.append(this.dailyQuota);
        sb.append(", sortOrder=");
        sb.append(this.sortOrder);
        sb.append(")");
        return sb.toString();
    }
}
