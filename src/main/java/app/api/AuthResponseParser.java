package app.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

/**
 * Variant 0 only checks the response and returns Unit. Any other variant parses a login reply into
 * an AuthSession.
 */
public final class AuthResponseParser implements Function1 {
    // Selects which of the merged response handlers this instance runs.
    public final int variant;
    public final AuthApi client;

    public AuthResponseParser(AuthApi authApi, int i) {
        this.variant = i;
        this.client = authApi;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int i = this.variant;
            T1.B_2 httpResponse = (T1.B_2) obj;
            switch (i) {
                case 0:
                    B1.j_2.e("response", httpResponse);
                    if (httpResponse.c()) {
                        return Unit.INSTANCE;
                    }
                    AuthApi authApi = this.client;
                    // getClass() forces a null check on client before the static errorMessage
                    // call.
                    authApi.getClass();
                    // Failures here take their text from AuthApi.errorMessage, not from ApiErrors.
                    String message = AuthApi.errorMessage(httpResponse).toString();
                    throw new IllegalStateException(message);
                default:
                    B1.j_2.e("response", httpResponse);
                    boolean isSuccessful = httpResponse.c();
                    AuthApi authApi2 = this.client;
                    if (!isSuccessful) {
                        authApi2.getClass();
                        String message2 = AuthApi.errorMessage(httpResponse).toString();
                        throw new IllegalStateException(message2);
                    }
                    T1.D_2 responseBody = httpResponse.l;
                    String string = responseBody != null ? responseBody.b0() : null;
                    if (string == null) {
                        string = "";
                    }
                    // A missing body becomes "", which JSONObject rejects with a JSONException.
                    JSONObject jSONObject = new JSONObject(string);
                    // token and user are required, and getString or getJSONObject throws
                    // JSONException when either is absent. User fields fall back to opt defaults:
                    // "" for id and phone, 0 for the timestamps.
                    String string2 = jSONObject.getString("token");
                    B1.j_2.d("getString(...)", string2);
                    JSONObject jSONObject2 = jSONObject.getJSONObject("user");
                    B1.j_2.d("getJSONObject(...)", jSONObject2);
                    authApi2.getClass();
                    String optString = jSONObject2.optString("id");
                    B1.j_2.d("optString(...)", optString);
                    String optString2 = jSONObject2.optString("phone");
                    B1.j_2.d("optString(...)", optString2);
                    return new AuthSession(string2, new AppUser(optString, optString2, jSONObject2.optLong("createdAt"), jSONObject2.optLong("lastLoginAt")));
            }
        } catch (Throwable th) {
            // Checked exceptions are rethrown unwrapped, so callers see the original
            // JSONException.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
