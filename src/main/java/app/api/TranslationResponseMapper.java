/*
 * Turns an OkHttp response from a text-model endpoint into reply text. kind only chooses the error
 * message used when the status is not successful. On success the body is parsed as a JSON object,
 * ReplyRequest.extractText pulls the text out using the held ModelEndpointConfig, and a blank
 * result is replaced by fallbackText. invoke is the Function1 entry point, and anything thrown
 * leaves unchanged through sneakyThrow.
 */
package app.api;

import app.assistant2.ModelEndpointConfig;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TranslationResponseMapper implements Function1 {

    /**
     * 0, 1 and every other value share the same parsing; only the failure message differs.
     */
    public final int kind;
    public final ReplyRequest owner;
    public final ModelEndpointConfig config;
    /**
     * Returned instead of a blank extracted reply, e.g. when extractText gives "" or "   ".
     */
    public final String fallbackText;

    public TranslationResponseMapper(ReplyRequest owner, ModelEndpointConfig config, String fallbackText, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.config = config;
        this.fallbackText = fallbackText;
    }

    private Object mapResponse(Response httpResponse) {
        try {
            switch (this.kind) {
                case 0: {
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    // isSuccessful is false outside 200 to 299, so a 500 response throws whatever
                    // ApiErrors.fromResponse builds instead of being parsed.
                    if (!httpResponse.isSuccessful()) {
                        throw ApiErrors.fromResponse(httpResponse, "文本模型快速润色失败");
                    }
                    ResponseBody body = httpResponse.body();
                    // string() reads the whole body and may throw IOException, a checked exception
                    // that the catch passes on through sneakyThrow.
                    String bodyText = body != null ? body.string() : null;
                    // A null body becomes "", which JSONObject rejects, so a missing body throws
                    // instead of yielding fallbackText.
                    JSONObject json = new JSONObject(bodyText == null ? "" : bodyText);
                    ModelEndpointConfig modelEndpointConfig = this.config;
                    ReplyRequest replyRequest = this.owner;
                    // getClass() makes a null owner fail with NullPointerException before the
                    // static extractText call.
                    replyRequest.getClass();
                    String reply = ReplyRequest.extractText(json, modelEndpointConfig);
                    // Blank covers both empty and whitespace-only text.
                    return StringsKt.isBlank(reply) ? this.fallbackText : reply;
                }
                case 1: {
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    if (!httpResponse.isSuccessful()) {
                        throw ApiErrors.fromResponse(httpResponse, "文本模型翻译失败");
                    }
                    ResponseBody body = httpResponse.body();
                    String bodyText = body != null ? body.string() : null;
                    JSONObject json = new JSONObject(bodyText == null ? "" : bodyText);
                    ModelEndpointConfig modelEndpointConfig = this.config;
                    ReplyRequest replyRequest = this.owner;
                    replyRequest.getClass();
                    String reply = ReplyRequest.extractText(json, modelEndpointConfig);
                    return StringsKt.isBlank(reply) ? this.fallbackText : reply;
                }
                default: {
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    // This branch handles every kind other than 0 and 1.
                    if (!httpResponse.isSuccessful()) {
                        throw ApiErrors.fromResponse(httpResponse, "文本模型请求失败");
                    }
                    ResponseBody body = httpResponse.body();
                    String bodyText = body != null ? body.string() : null;
                    JSONObject json = new JSONObject(bodyText == null ? "" : bodyText);
                    ModelEndpointConfig modelEndpointConfig = this.config;
                    ReplyRequest replyRequest = this.owner;
                    replyRequest.getClass();
                    String reply = ReplyRequest.extractText(json, modelEndpointConfig);
                    return StringsKt.isBlank(reply) ? this.fallbackText : reply;
                }
            }
        } catch (Throwable thrown) {
            // Rethrown as is, so ApiErrors results, IOException and JSONException reach the caller
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object invoke(Object httpResponse) {
        // Any argument that is not an okhttp3.Response fails here with ClassCastException.
        return mapResponse((Response) httpResponse);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
