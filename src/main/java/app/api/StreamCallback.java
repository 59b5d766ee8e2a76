package app.api;

import app.assistant2.ModelEndpointConfig;
import java.io.IOException;
import org.json.JSONObject;

/**
 * Feeds a streaming text reply into the producer scope. Both variants read the same line format
 * and send the same failure message; they differ only in the message for a missing body.
 */
public final class StreamCallback implements T1.d_2 {
    // Selects which of the merged callbacks this instance runs.
    public final int variant;
    public final ReplyRequest client;
    public final ModelEndpointConfig config;
    public final M1.u_2 sink;

    public StreamCallback(M1.u_2 producerScope, ReplyRequest replyRequest, ModelEndpointConfig modelEndpointConfig, int i) {
        this.variant = i;
        this.sink = producerScope;
        this.client = replyRequest;
        this.config = modelEndpointConfig;
    }

    @Override
    public final void g(X1.i httpCall, IOException iOException) {
        switch (this.variant) {
            case 0:
                B1.j_2.e("call", httpCall);
                ((M1.t_2) this.sink).h(iOException);
                return;
            default:
                B1.j_2.e("call", httpCall);
                ((M1.t_2) this.sink).h(iOException);
                return;
        }
    }

    @Override
    public final void h(X1.i httpCall, T1.B_2 httpResponse) {
        Exception exc;
        switch (this.variant) {
            case 0:
                M1.u_2 scope = this.sink;
                B1.j_2.e("call", httpCall);
                try {
                    ReplyRequest replyRequest = this.client;
                    ModelEndpointConfig modelEndpointConfig = this.config;
                    // The response is closed after reading, also when reading fails.
                    try {
                        if (httpResponse.c()) {
                            T1.D_2 responseBody = httpResponse.l;
                            h2.k_2 source = responseBody != null ? responseBody.a0() : null;
                            // A missing body ends the stream with an IOException instead of
                            // completing empty.
                            if (source == null) {
                                ((M1.t_2) scope).h(new IOException("Text model returned an empty response"));
                            } else {
                                // Each "data:" line holds one JSON chunk until "[DONE]" or the end of the stream.
                                while (true) {
                                    String readLine = source.i();
                                    if (readLine != null) {
                                        // Only lines that pass the "data:" check are parsed.
                                        // Others, such as blank separators, are skipped.
                                        if (J1.q_2.s0(readLine, "data:", false)) {
                                            String trim = J1.j_2.W0(J1.j_2.J0(readLine, "data:")).toString();
                                            // The sentinel is tested before JSON parsing, because
                                            // "[DONE]" is not a JSON object.
                                            if (B1.j_2.a(trim, "[DONE]")) {
                                                ((M1.t_2) scope).h(null);
                                                break;
                                            }
                                            // A malformed chunk throws JSONException, which
                                            // reaches the sink through the outer catch after
                                            // t.c_2.d runs.
                                            String extractDelta = ReplyRequest.extractDelta(replyRequest, new JSONObject(trim), modelEndpointConfig);
                                            // Empty deltas are dropped, so consumers never receive
                                            // a blank chunk.
                                            if (extractDelta.length() > 0) {
                                                ((M1.t_2) scope).i(extractDelta);
                                            }
                                        }
                                    } else {
                                        ((M1.t_2) scope).h(null);
                                        break;
                                    }
                                }
                            }
                        } else {
                            ((M1.t_2) scope).h(ApiErrors.fromResponse(httpResponse, "文本模型请求失败"));
                        }
                    } catch (Throwable th) {
                        // The throwable is rethrown after t.c_2.d. An Exception still reaches the
                        // sink below, while an Error escapes h.
                        t.c_2.d(httpResponse, th);
                        throw th;
                    }
                    // Normal completion also passes through t.c_2.d, with no cause.
                    t.c_2.d(httpResponse, null);
                    return;
                } catch (Exception e) {
                    exc = e;
                }
                ((M1.t_2) scope).h(exc);
                return;
            default:
                // Same protocol as variant 0. Only the message for a missing body differs.
                M1.u_2 scope2 = this.sink;
                B1.j_2.e("call", httpCall);
                try {
                    ReplyRequest replyRequest2 = this.client;
                    ModelEndpointConfig modelEndpointConfig2 = this.config;
                    try {
                        if (httpResponse.c()) {
                            T1.D_2 responseBody2 = httpResponse.l;
                            h2.k_2 source2 = responseBody2 != null ? responseBody2.a0() : null;
                            if (source2 == null) {
                                ((M1.t_2) scope2).h(new IOException("文本模型未返回润色内容"));
                            } else {
                                while (true) {
                                    String readLine2 = source2.i();
                                    if (readLine2 != null) {
                                        if (J1.q_2.s0(readLine2, "data:", false)) {
                                            String trim2 = J1.j_2.W0(J1.j_2.J0(readLine2, "data:")).toString();
                                            if (B1.j_2.a(trim2, "[DONE]")) {
                                                ((M1.t_2) scope2).h(null);
                                                break;
                                            }
                                            String extractDelta2 = ReplyRequest.extractDelta(replyRequest2, new JSONObject(trim2), modelEndpointConfig2);
                                            if (extractDelta2.length() > 0) {
                                                ((M1.t_2) scope2).i(extractDelta2);
                                            }
                                        }
                                    } else {
                                        ((M1.t_2) scope2).h(null);
                                        break;
                                    }
                                }
                            }
                        } else {
                            ((M1.t_2) scope2).h(ApiErrors.fromResponse(httpResponse, "文本模型请求失败"));
                        }
                    } catch (Throwable th2) {
                        t.c_2.d(httpResponse, th2);
                        throw th2;
                    }
                    t.c_2.d(httpResponse, null);
                    return;
                } catch (Exception e2) {
                    exc = e2;
                }
                ((M1.t_2) scope2).h(exc);
                return;
        }
    }
}
