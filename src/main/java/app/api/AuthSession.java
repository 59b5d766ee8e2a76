/*
 * Holds the token and user returned by a successful login, with value equality and a readable
 * toString over both fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class AuthSession {
    public final String token;
    public final AppUser user;

    public AuthSession(String str, AppUser appUser) {
        this.token = str;
        this.user = appUser;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthSession)) {
            return false;
        }
        AuthSession authSession = (AuthSession) obj;
        if (!Intrinsics.areEqual(this.token, authSession.token) || !Intrinsics.areEqual(this.user, authSession.user)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines as token.hashCode() * 31 + user.hashCode(), so both fields must be non-null
        // here even though equals tolerates nulls through Intrinsics.areEqual.
        return this.user.hashCode() + (this.token.hashCode() * 31);
    }

    public final String toString() {
        return "AuthSession(token=" + this.token + ", user=" + this.user + ")";
    }
}
