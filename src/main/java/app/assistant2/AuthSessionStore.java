/*
 * Keeps the signed-in token and user profile in the secure string storage of a DataWrapper.
 * saveSession writes the token and a JSON copy of the user under two keys, and getToken and
 * getUser read them back, treating blank or unparsable data as signed out. getUser calls getToken
 * first, so a stored user without a token reads as null. The short methods near the end forward to
 * these three.
 */
package app.assistant2;

import android.content.Context;

import org.json.JSONObject;

import app.api.AppUser;
import app.wrapper.DataWrapper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;

public final class AuthSessionStore {

    public final DataWrapper preferences;

    public AuthSessionStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferences = new DataWrapper(context, 25);
    }

    public final void saveSession(String token, AppUser user) {
        try {
            DataWrapper store = this.preferences;
            // The token is written before the user JSON, so if building or storing the JSON
            // throws, the new token is already saved.
            store.putSecureString("app_auth_token", token);
            // Timestamps are stored as numbers under createdAt and lastLoginAt, the keys getUser
            // reads back with optLong.
            String userJson = (new JSONObject()).put("id", user.id).put("phone", user.phone).put("createdAt", user.createdAtMs).put("lastLoginAt", user.lastLoginAtMs).toString();
            Intrinsics.checkNotNullExpressionValue(userJson, "toString(...)");
            store.putSecureString("app_auth_user", userJson);
        } catch (Throwable error) {
            // rethrowUnchecked rethrows the original error as is, checked exceptions included,
            // without wrapping it.
            throw rethrowUnchecked(error);
        }
    }

    public final String getToken() {
        String token = this.preferences.getSecureString("app_auth_token");
        // A null or blank token such as "" or "  " yields null, so callers see no session.
        if (token != null) {
            if (!StringsKt.isBlank(token)) {
                return token;
            }
        }

        return null;
    }

    public final AppUser getUser() {
        String token = this.getToken();
        if (token == null) {
            return null;
        } else {
            String stored = this.preferences.getSecureString("app_auth_user");
            if (stored == null) {
                return null;
            } else {
                AppUser user;
                Object outcome;
                // Any parse error is captured as a Result.Failure and turned into null below, so
                // corrupt JSON reads as no user instead of throwing.
                try {
                    JSONObject json = new JSONObject(stored);

                    // optString returns "" for a missing key, which sends such entries into the
                    // fallback below.
                    String id = json.optString("id");

                    // Older entries without an id fall back to the token.
                    if (StringsKt.isBlank(id)) {
                        id = token;
                    }

                    String phone = json.optString("phone");
                    Intrinsics.checkNotNullExpressionValue(phone, "optString(...)");
                    user = new AppUser(id, phone, json.optLong("createdAt"), json.optLong("lastLoginAt"));
                    outcome = user;
                } catch (Throwable error) {
                    outcome = ResultKt.createFailure(error);
                }

                if (outcome instanceof Result.Failure) {
                    outcome = null;
                }

                user = (AppUser) outcome;
                // A parsed user with a blank phone is rejected too; {"id":"a","phone":""} returns
                // null.
                return user != null && !StringsKt.isBlank(user.phone) ? user : null;
            }
        }
    }

    // The names the container's callers use for the same session.
    public final String readToken() {
        return getToken();
    }

    public final String authToken() {
        return getToken();
    }

    public final String loginToken() {
        return getToken();
    }

    public final AppUser currentUser() {
        return getUser();
    }

    public final void save(String token, AppUser user) {
        saveSession(token, user);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
