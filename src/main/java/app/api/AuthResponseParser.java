/*
 * Checks OkHttp responses from auth requests and, depending on the variant field, returns either
 * Unit or a parsed session. In both variants a non-2xx response becomes an IllegalStateException
 * whose message comes from AuthApi.errorMessage. Variant 0 only confirms success; the other
 * variant reads the body as JSON and builds an AuthSession from the token and the nested user
 * object. Checked JSON errors escape unchanged through sneakyThrow.
 */
package app.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Response;
import okhttp3.ResponseBody;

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
            Response httpResponse = (Response) obj;
            switch (i) {
                case 0:
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    // Variant 0 never reads the body; success alone yields Unit.
                    if (httpResponse.isSuccessful()) {
                        return Unit.INSTANCE;
                    }
                    AuthApi authApi = this.client;
                    authApi.getClass();
                    String message = AuthApi.errorMessage(httpResponse).toString();
                    throw new IllegalStateException(message);
                default:
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    boolean isSuccessful = httpResponse.isSuccessful();
                    AuthApi authApi2 = this.client;
                    if (!isSuccessful) {
                        // getClass() only checks that client is non-null before the static AuthApi
                        // call.
                        authApi2.getClass();
                        String message2 = AuthApi.errorMessage(httpResponse).toString();
                        throw new IllegalStateException(message2);
                    }
                    ResponseBody responseBody = httpResponse.body();
                    String string = responseBody != null ? responseBody.string() : null;
                    if (string == null) {
                        string = "";
                    }
                    JSONObject jSONObject = new JSONObject(string);
                    // token and user are required: getString and getJSONObject throw JSONException
                    // when either key is absent, which aborts the login.
                    String string2 = jSONObject.getString("token");
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    JSONObject jSONObject2 = jSONObject.getJSONObject("user");
                    Intrinsics.checkNotNullExpressionValue(jSONObject2, "getJSONObject(...)");
                    authApi2.getClass();
                    // User fields are optional: a missing id or phone gives an empty string, and a
                    // missing createdAt or lastLoginAt gives 0.
                    String optString = jSONObject2.optString("id");
                    Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                    String optString2 = jSONObject2.optString("phone");
                    Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                    return new AuthSession(string2, new AppUser(optString, optString2, jSONObject2.optLong("createdAt"), jSONObject2.optLong("lastLoginAt")));
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
