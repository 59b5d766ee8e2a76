/*
 * Immutable snapshot of a user's id, phone, VIP status and daily quota, used as the user part of
 * AppRuntimeConfig's JSON. Equality, hashing and toString cover all six fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class RuntimeUser {
    public final String id;
    public final String phone;
    public final boolean vipActive;
    /**
     * AppRuntimeConfig.toJson writes this value unchanged as vip.expiresAt; nothing in this class
     * fixes its unit.
     */
    public final long vipExpiresAt;
    public final String vipPlanName;
    /**
     * Stored at the top level here, but AppRuntimeConfig.toJson serializes it inside the vip
     * object next to the other VIP fields.
     */
    public final int dailyQuota;

    public RuntimeUser(String id, String phone, boolean vipActive, long vipExpiresAt, String vipPlanName, int dailyQuota) {
        this.id = id;
        this.phone = phone;
        this.vipActive = vipActive;
        this.vipExpiresAt = vipExpiresAt;
        this.vipPlanName = vipPlanName;
        this.dailyQuota = dailyQuota;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RuntimeUser)) {
            return false;
        }
        RuntimeUser runtimeUser = (RuntimeUser) other;
        return Intrinsics.areEqual(this.id, runtimeUser.id) && Intrinsics.areEqual(this.phone, runtimeUser.phone) && this.vipActive == runtimeUser.vipActive && this.vipExpiresAt == runtimeUser.vipExpiresAt && Intrinsics.areEqual(this.vipPlanName, runtimeUser.vipPlanName) && this.dailyQuota == runtimeUser.dailyQuota;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines all six fields in declaration order with multiplier 31, so it agrees with
        // equals. id and phone come first, then vipActive, vipExpiresAt and vipPlanName, and
        // dailyQuota is added last without a further multiply.
        return Integer.hashCode(this.dailyQuota) + ((Long.hashCode(this.vipExpiresAt) + ((this.id.hashCode() * 31 + this.phone.hashCode()) * 31 + Boolean.hashCode(this.vipActive)) * 31) * 31 + this.vipPlanName.hashCode()) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("RuntimeUser(id=");
        sb.append(this.id);
        sb.append(", phone=");
        sb.append(this.phone);
        sb.append(", vipActive=");
        sb.append(this.vipActive);
        sb.append(", vipExpiresAt=");
        sb.append(this.vipExpiresAt);
        sb.append(", vipPlanName=");
        sb.append(this.vipPlanName);
        sb.append(", dailyQuota=");
        return sb.append(this.dailyQuota).append(")").toString();
    }
}
