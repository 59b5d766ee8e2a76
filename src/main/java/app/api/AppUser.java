/*
 * Immutable account record with an id, a phone number and two millisecond timestamps, plus a
 * masked form of the phone. Value equality and hashing cover all four fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppUser {
    public final String id;
    public final String phone;
    public final long createdAtMs;
    public final long lastLoginAtMs;

    public AppUser(String id, String phone, long createdAtMs, long lastLoginAtMs) {
        this.id = id;
        this.phone = phone;
        this.createdAtMs = createdAtMs;
        this.lastLoginAtMs = lastLoginAtMs;
    }

    public final String maskedPhone() {
        String str = this.phone;
        // Only an 11-character phone is masked: the first 3 and last 4 characters are kept and the
        // middle 4 are replaced, so abcdefghijk becomes abc****hijk. Any other length, including
        // an empty string, is returned unchanged.
        return str.length() != 11 ? str : StringsKt.take(str, 3) + "****" + StringsKt.takeLast(str, 4);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppUser)) {
            return false;
        }
        AppUser appUser = (AppUser) other;
        return Intrinsics.areEqual(this.id, appUser.id) && Intrinsics.areEqual(this.phone, appUser.phone) && this.createdAtMs == appUser.createdAtMs && this.lastLoginAtMs == appUser.lastLoginAtMs;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int f = (this.id.hashCode() * 31 + this.phone.hashCode()) * 31;
        // Each timestamp goes through Long.hashCode, which folds its high and low 32 bits into one
        // int before the usual multiply-by-31 combining.
        return Long.hashCode(this.lastLoginAtMs) + ((Long.hashCode(this.createdAtMs) + f) * 31);
    }

    public final String toString() {
        return "AppUser(id=" + this.id + ", phone=" + this.phone + ", createdAtMs=" + this.createdAtMs + ", lastLoginAtMs=" + this.lastLoginAtMs + ")";
    }
}
