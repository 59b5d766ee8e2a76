package app.keyboard;

/**
 * Reply item holding an error message. Equality and hashCode both rest on message alone, so keep
 * them in step if fields are added.
 */
public final class ErrorState implements ReplyItem {
    public final String message;

    public ErrorState(String str) {
        B1.j_2.e("message", str);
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
        if (!B1.j_2.a(this.message, errorState.message)) {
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
        return B1.i.r(new StringBuilder("Error(message="), this.message, ")");
    }
}
