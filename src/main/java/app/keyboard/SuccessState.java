/*
 * Immutable ReplyItem holding reply text and an instant flag; equality needs both fields to match,
 * so the same text with different flags gives two distinct values.
 */
package app.keyboard;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessState implements ReplyItem {
    public final boolean instant;
    public final String text;

    public SuccessState(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "text");
        this.text = str;
        this.instant = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessState)) {
            return false;
        }
        SuccessState successState = (SuccessState) obj;
        String str = this.text;
        if (!Intrinsics.areEqual(str, successState.text) || this.instant != successState.instant) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is text.hashCode() × 31 plus Boolean.hashCode(instant), which is 1231 for true
        // and 1237 for false, covering the same fields that equals checks.
        int i = this.text.hashCode() * 31;
        return i + Boolean.hashCode(this.instant);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Success(text=" + this.text + ", instant=" + this.instant + ")";
    }
}
