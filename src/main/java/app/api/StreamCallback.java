/*
 * Bridges an asynchronous OkHttp call into a coroutine channel: chunks of a streamed text-model
 * reply are parsed as they arrive and pushed into sink, and closing the channel marks the end or
 * an error. onFailure closes the channel with the network exception. onResponse checks the status,
 * reads the body line by line as server-sent events, turns each data payload into text through
 * ReplyRequest.extractDelta and offers non-empty pieces with trySendText. The two variants differ
 * only in the message used when the body is missing.
 */
package app.api;

import app.assistant2.ModelEndpointConfig;
import java.io.IOException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;
import okio.BufferedSource;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Callback;
import okhttp3.Call;

public final class StreamCallback implements Callback {
    // Selects which of the merged callbacks this instance runs.
    public final int variant;
    /**
     * Passed, with config, to the static extractDelta for every parsed chunk.
     */
    public final ReplyRequest client;
    public final ModelEndpointConfig config;
    /**
     * Channel end the streamed text goes to; close(null) ends the stream normally and
     * close(throwable) ends it with that error for the collector.
     */
    public final ProducerScope sink;

    public StreamCallback(ProducerScope producerScope, ReplyRequest replyRequest, ModelEndpointConfig modelEndpointConfig, int i) {
        this.variant = i;
        this.sink = producerScope;
        this.client = replyRequest;
        this.config = modelEndpointConfig;
    }

    @Override
    public final void onFailure(Call httpCall, IOException iOException) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(httpCall, "call");
                ((SendChannel) this.sink).close(iOException);
                return;
            default:
                Intrinsics.checkNotNullParameter(httpCall, "call");
                ((SendChannel) this.sink).close(iOException);
                return;
        }
    }

    @Override
    public final void onResponse(Call httpCall, Response httpResponse) {
        Exception exc;
        switch (this.variant) {
            case 0:
                ProducerScope scope = this.sink;
                Intrinsics.checkNotNullParameter(httpCall, "call");
                try {
                    ReplyRequest replyRequest = this.client;
                    ModelEndpointConfig modelEndpointConfig = this.config;
                    // The response is closed after reading, also when reading fails.
                    try {
                        // A non-2xx status never reaches the body; the channel is closed with the
                        // error ApiErrors.fromResponse builds from the response.
                        if (httpResponse.isSuccessful()) {
                            ResponseBody responseBody = httpResponse.body();
                            BufferedSource source = responseBody != null ? responseBody.source() : null;
                            // A response with no body is reported as an IOException rather than as
                            // an empty but successful stream.
                            if (source == null) {
                                ((SendChannel) scope).close(new IOException("Text model returned an empty response"));
                            } else {
                                // Each "data:" line holds one JSON chunk until "[DONE]" or the end of the stream.
                                while (true) {
                                    // readUtf8Line blocks until a full line arrives and returns
                                    // null at end of stream, which the else branch treats as a
                                    // normal end.
                                    String readLine = source.readUtf8Line();
                                    if (readLine != null) {
                                        // The prefix test is case-sensitive; lines without it,
                                        // such as blank separators or event: lines, are skipped.
                                        if (StringsKt.startsWith(readLine, "data:", false)) {
                                            // Example: the line "data: {...}" loses its prefix and
                                            // the leading space, leaving "{...}" for the JSON
                                            // parser.
                                            String trim = StringsKt.trim(StringsKt.removePrefix(readLine, "data:")).toString();
                                            // The "[DONE]" sentinel is checked before parsing
                                            // because it is not a JSON object and would make new
                                            // JSONObject throw.
                                            if (Intrinsics.areEqual(trim, "[DONE]")) {
                                                ((SendChannel) scope).close(null);
                                                break;
                                            }
                                            // A malformed chunk makes new JSONObject throw, and
                                            // that exception ends the whole stream through the
                                            // outer catch.
                                            String extractDelta = ReplyRequest.extractDelta(replyRequest, new JSONObject(trim), modelEndpointConfig);
                                            // Empty pieces are dropped, so chunks that carry no
                                            // text add nothing to the channel.
                                            if (extractDelta.length() > 0) {
                                                // Called from this non-suspending callback,
                                                // trySendText cannot suspend while the collector
                                                // catches up.
                                                ReplyRequest.trySendText(scope, extractDelta);
                                            }
                                        }
                                    } else {
                                        ((SendChannel) scope).close(null);
                                        break;
                                    }
                                }
                            }
                        } else {
                            ((SendChannel) scope).close(ApiErrors.fromResponse(httpResponse, "文本模型请求失败"));
                        }
                    } catch (Throwable th) {
                        // closeFinally closes the response while keeping th as the primary
                        // exception; the rethrow then hands an Exception to the outer catch, while
                        // an Error leaves onResponse.
                        CloseableKt.closeFinally(httpResponse, th);
                        throw th;
                    }
                    // On normal completion the response is still closed, releasing its connection.
                    CloseableKt.closeFinally(httpResponse, null);
                    return;
                } catch (Exception e) {
                    // Any Exception from the status check, reading or parsing lands here and
                    // becomes the channel's closing error.
                    exc = e;
                }
                ((SendChannel) scope).close(exc);
                return;
            // Same flow as variant 0; only the missing-body message differs.
            default:
                ProducerScope scope2 = this.sink;
                Intrinsics.checkNotNullParameter(httpCall, "call");
                try {
                    ReplyRequest replyRequest2 = this.client;
                    ModelEndpointConfig modelEndpointConfig2 = this.config;
                    try {
                        if (httpResponse.isSuccessful()) {
                            ResponseBody responseBody2 = httpResponse.body();
                            BufferedSource source2 = responseBody2 != null ? responseBody2.source() : null;
                            if (source2 == null) {
                                ((SendChannel) scope2).close(new IOException("文本模型未返回润色内容"));
                            } else {
                                while (true) {
                                    String readLine2 = source2.readUtf8Line();
                                    if (readLine2 != null) {
                                        if (StringsKt.startsWith(readLine2, "data:", false)) {
                                            String trim2 = StringsKt.trim(StringsKt.removePrefix(readLine2, "data:")).toString();
                                            if (Intrinsics.areEqual(trim2, "[DONE]")) {
                                                ((SendChannel) scope2).close(null);
                                                break;
                                            }
                                            String extractDelta2 = ReplyRequest.extractDelta(replyRequest2, new JSONObject(trim2), modelEndpointConfig2);
                                            if (extractDelta2.length() > 0) {
                                                ReplyRequest.trySendText(scope2, extractDelta2);
                                            }
                                        }
                                    } else {
                                        ((SendChannel) scope2).close(null);
                                        break;
                                    }
                                }
                            }
                        } else {
                            ((SendChannel) scope2).close(ApiErrors.fromResponse(httpResponse, "文本模型请求失败"));
                        }
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(httpResponse, th2);
                        throw th2;
                    }
                    CloseableKt.closeFinally(httpResponse, null);
                    return;
                } catch (Exception e2) {
                    exc = e2;
                }
                ((SendChannel) scope2).close(exc);
                return;
        }
    }
}
