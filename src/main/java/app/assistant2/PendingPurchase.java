/*
 * Immutable record of a purchase that has an order and a payment url: who started it, the request
 * id, the plan and an app key. The constructor checks only plan, orderId and payUrl for null.
 * equals compares all six fields with null-tolerant equality, and toString prints them in
 * declaration order.
 */
package app.assistant2;

import app.api.SubscriptionPlan;
import kotlin.jvm.internal.Intrinsics;

/**
 * A purchase that was started and is awaiting payment.
 */
public final class PendingPurchase {
  /**
   * Not null-checked by the constructor.
   */
  public final String userId;

  public final String requestId;

  public final SubscriptionPlan plan;

  public final String orderId;

  public final String payUrl;

  public final String appKey;

  public PendingPurchase(final String userId, final String requestId,
      final SubscriptionPlan plan, final String orderId, final String payUrl, final String appKey) {
    Intrinsics.checkNotNullParameter(plan, "plan");
    Intrinsics.checkNotNullParameter(orderId, "orderId");
    Intrinsics.checkNotNullParameter(payUrl, "payUrl");
    this.userId = userId;
    this.requestId = requestId;
    this.plan = plan;
    this.orderId = orderId;
    this.payUrl = payUrl;
    this.appKey = appKey;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    } else {
      // The labeled block returns true only through break, when o is a PendingPurchase and every
      // field matches; any mismatch falls through to false.
      label44:
      {
        if (o instanceof PendingPurchase) {
          PendingPurchase other = (PendingPurchase)o;
          if (Intrinsics.areEqual(this.userId, other.userId)
              && Intrinsics.areEqual(this.requestId, other.requestId)
              && Intrinsics.areEqual(this.plan, other.plan) && Intrinsics.areEqual(this.orderId, other.orderId)
              && Intrinsics.areEqual(this.payUrl, other.payUrl)
              && Intrinsics.areEqual(this.appKey, other.appKey)) {
            break label44;
          }
        }

        return false;
      }

      return true;
    }
  }

  @Override
  public final int hashCode() {
    int result = (this.userId.hashCode() * 31 + this.requestId.hashCode()) * 31;
    result = (
        ((this.plan.hashCode() + result) * 31 + this.orderId.hashCode()) * 31
        + this.payUrl.hashCode()) * 31;
    // A null appKey adds 0, so it hashes like a key whose hashCode is 0.
    String key = this.appKey;
    return result + (key == null ? 0 : key.hashCode());
  }

  @Override
  public final String toString() {
    return "PendingPurchase(userId=" + this.userId + ", requestId=" + this.requestId + ", plan=" +
        this.plan + ", orderId=" + this.orderId + ", payUrl=" + this.payUrl + ", appKey=" + this.appKey + ")";
  }
}
