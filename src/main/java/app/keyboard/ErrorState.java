/*
 * Immutable ReplyItem carrying an error message; equals, hashCode and toString all derive from the
 * message alone, so two instances with the same text are equal and hash alike.
 */
package app.keyboard;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorState implements ReplyItem {
    public final String message;

    public ErrorState(String str) {
        // A null message throws at construction, so hashCode can call message.hashCode without a
        // null check.
        Intrinsics.checkNotNullParameter(str, "message");
        this.message = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        ErrorState errorState = (ErrorState) obj;
        if (!Intrinsics.areEqual(this.message, errorState.message)) {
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
        return new StringBuilder("Error(message=").append(this.message).append(")").toString();
    }
}
