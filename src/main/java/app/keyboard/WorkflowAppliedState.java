/*
 * Immutable ReplyItem carrying a message, with equality, hash and string form built from that
 * message alone. The instanceof check in equals means it never equals an ErrorState, even one with
 * the same message, so the two outcomes stay distinguishable.
 */
package app.keyboard;
import kotlin.jvm.internal.Intrinsics;

public final class WorkflowAppliedState implements ReplyItem {
    public final String message;

    public WorkflowAppliedState(String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        this.message = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkflowAppliedState)) {
            return false;
        }
        WorkflowAppliedState workflowAppliedState = (WorkflowAppliedState) obj;
        if (!Intrinsics.areEqual(this.message, workflowAppliedState.message)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        // E.g. the message "done" renders as WorkflowApplied(message=done).
        return new StringBuilder("WorkflowApplied(message=").append(this.message).append(")").toString();
    }
}
