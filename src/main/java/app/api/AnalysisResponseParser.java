/*
 * Turns a finished OkHttp response from a text-model request into a parsed result, as a
 * one-argument function whose variant field picks one of four handlers. Each handler first rejects
 * a non-2xx response by throwing the exception ApiErrors.fromResponse builds from it and that
 * handler's fixed failure message. It then reads the whole body as a string and hands it as a
 * JSONObject, with the endpoint config, to ReplyRequest.parseResult. Variant 1 also trims the
 * parsed text to a String, while the others return parseResult's value as is. Checked exceptions
 * from reading or parsing leave through sneakyThrow unchanged.
 */
package app.api;

import app.assistant2.ModelEndpointConfig;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AnalysisResponseParser implements Function1 {
    // Selects which of the merged response handlers this instance runs.
    public final int variant;
    public final ReplyRequest client;
    /**
     * Endpoint settings passed unchanged to every parseResult call.
     */
    public final ModelEndpointConfig config;

    public AnalysisResponseParser(ReplyRequest replyRequest, ModelEndpointConfig modelEndpointConfig, int i) {
        this.variant = i;
        this.client = replyRequest;
        this.config = modelEndpointConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        // The whole switch sits in one try, so any throwable, checked or not, goes out through
        // sneakyThrow.
        try {
            int i = this.variant;
            // The cast runs before the null check, so an argument that is not a Response fails
            // with ClassCastException.
            Response httpResponse = (Response) obj;
            switch (i) {
                case 0:
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    if (!httpResponse.isSuccessful()) {
                        throw ApiErrors.fromResponse(httpResponse, "客户分析失败");
                    }
                    ResponseBody responseBody = httpResponse.body();
                    // A null body is turned into an empty string so JSONObject always gets a
                    // non-null input; parsing it then fails with JSONException rather than
                    // returning a null result.
                    String string = responseBody != null ? responseBody.string() : null;
                    if (string == null) {
                        string = "";
                    }
                    return this.client.parseResult(new JSONObject(string), this.config);
                case 1:
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    if (!httpResponse.isSuccessful()) {
                        throw ApiErrors.fromResponse(httpResponse, "文本工作流失败");
                    }
                    ResponseBody responseBody2 = httpResponse.body();
                    String string2 = responseBody2 != null ? responseBody2.string() : null;
                    if (string2 == null) {
                        string2 = "";
                    }
                    // getClass() only forces a NullPointerException when client is null, since the
                    // call that follows is static.
                    this.client.getClass();
                    // Only this variant strips surrounding whitespace and returns a String.
                    return StringsKt.trim(ReplyRequest.parseResult(new JSONObject(string2), this.config)).toString();
                case 2:
                    Intrinsics.checkNotNullParameter(httpResponse, "httpResponse");
                    if (!httpResponse.isSuccessful()) {
                        throw ApiErrors.fromResponse(httpResponse, "工作流识别失败");
                    }
                    ResponseBody responseBody3 = httpResponse.body();
                    String string3 = responseBody3 != null ? responseBody3.string() : null;
                    if (string3 == null) {
                        string3 = "";
                    }
                    return this.client.parseResult(new JSONObject(string3), this.config);
                default:
                    Intrinsics.checkNotNullParameter(httpResponse, "response");
                    if (!httpResponse.isSuccessful()) {
                        throw ApiErrors.fromResponse(httpResponse, "生成推荐回复失败");
                    }
                    ResponseBody responseBody4 = httpResponse.body();
                    String string4 = responseBody4 != null ? responseBody4.string() : null;
                    if (string4 == null) {
                        string4 = "";
                    }
                    return this.client.parseResult(new JSONObject(string4), this.config);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime and T is inferred as RuntimeException at each call site,
        // so the original throwable passes through without wrapping; the RuntimeException return
        // type lets callers write throw.
        throw (T) thrown;
    }
}
