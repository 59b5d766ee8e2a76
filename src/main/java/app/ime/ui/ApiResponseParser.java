/*
 * Adapts one single-method callback to eight behaviours chosen by kind: storing an integer,
 * accepting or rejecting prediction candidates, decoding version-info and reply-generation HTTP
 * responses, reading text from a JSON array, turning match results into MatchItem values, and
 * appending text to an EditText. The source given at construction is cast to whatever type the
 * selected branch needs, so kind and source must be paired consistently or the first call fails
 * with a ClassCastException. The response-decoding branches throw IllegalStateException or
 * IllegalArgumentException with a user-facing message instead of returning a partial result, and
 * every throwable leaves through sneakyThrow unchanged.
 */
package app.ime.ui;

import android.widget.EditText;

import app.api.ApiErrors;
import app.api.PlanParser;
import app.api.ReplyApi;
import app.api.UpdateInfo;
import app.api.VisionReplyResult;
import app.assistant2.ModelEndpointConfig;
import app.keyboard.KeyboardFilter;
import app.keyboard.PredictionCandidate;
import app.phrase.MatchItem;
import app.phrase.PhraseIndex;
import com.weike.ime.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiResponseParser implements A1.l_2 {
    /**
     * Context object for the branch; its required runtime type depends on kind, for example
     * PlanParser for kind 2, ModelEndpointConfig for kind 4 and a JSONArray for kind 5.
     */
    public final Object source;
    /**
     * Selects the branch in i; values 0 to 6 have dedicated cases and any other value falls
     * through to the EditText append branch.
     */
    public final int kind;

    /**
     * Stores kind and source without checking that they fit together; a mismatch surfaces only
     * when i runs.
     */
    public ApiResponseParser(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Runs the branch for kind on obj and returns its result; the expected type of obj also
     * depends on kind.
     */
    @Override
    public final Object i(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    int value = (Integer) obj;
                    int optionIndex = MainActivity.optionIndex;
                    ((B1.p_2) this.source).f = value;
                    return m1.h_2.a;
                }
                case 1: {
                    PredictionCandidate candidate = (PredictionCandidate) obj;
                    // Defaults to false and becomes true only when F0 returns false for the text
                    // and KeyboardFilter.contains returns false, so a candidate the filter
                    // contains is always rejected.
                    boolean accepted = false;
                    if (!J1.j_2.F0(candidate.text)) {
                        String candidateText = candidate.text;
                        boolean contains = KeyboardFilter.contains((KeyboardFilter) this.source, candidateText);
                        accepted = !contains;
                    }
                    return Boolean.valueOf(accepted);
                }
                case 2: {
                    T1.B_2 response = (T1.B_2) obj;
                    B1.j_2.e("response", response);
                    // A non-success response aborts before the body is read, with the status code
                    // from field i in the message.
                    if (!response.c()) {
                        String message = ("升级服务返回 HTTP " + response.i).toString();
                        throw new IllegalStateException(message);
                    }
                    String text = "";
                    T1.D_2 body = response.l;
                    String string;
                    // A missing body or a null b0 result falls back to the empty string, which the
                    // JSONObject constructor rejects with a JSONException rather than yielding
                    // default values.
                    String json = (body == null || (string = body.b0()) == null) ? text : string;
                    ((PlanParser) this.source).getClass();
                    JSONObject value = new JSONObject(json);
                    // An absent applicationId defaults to the expected identifier, so only a
                    // payload that names a different application is rejected.
                    String applicationId = value.optString("applicationId", "com.example.marketingkeyboard");
                    if (!B1.j_2.a(applicationId, "com.example.marketingkeyboard")) {
                        throw new IllegalArgumentException("升级信息不属于营销输入法");
                    }
                    // versionCode defaults to 0 and must be positive, and the W0 result of
                    // versionName must make F0 return false; a payload with versionCode 0
                    // therefore ends in the missing-version error below.
                    long versionCode = value.optLong("versionCode", 0L);
                    String rawVersionName = value.optString("versionName");
                    B1.j_2.d("optString(...)", rawVersionName);
                    String versionName = J1.j_2.W0(rawVersionName).toString();
                    if (!(versionCode <= 0) && !J1.j_2.F0(versionName)) {
                        String rawNotes = value.optString("notes");
                        B1.j_2.d("optString(...)", rawNotes);
                        String notes = J1.j_2.W0(rawNotes).toString();
                        String rawDownloadPageUrl = value.optString("downloadPageUrl");
                        B1.j_2.d("optString(...)", rawDownloadPageUrl);
                        String downloadPageUrl = J1.j_2.W0(rawDownloadPageUrl).toString();
                        // When F0 returns true for the download page value, a fixed fallback
                        // address is substituted, so UpdateInfo receives a non-empty page address.
                        if (J1.j_2.F0(downloadPageUrl)) {
                            downloadPageUrl = "https://download.example/";
                        }
                        return new UpdateInfo(versionCode, versionName, notes, downloadPageUrl);
                    }
                    throw new IllegalArgumentException("升级信息缺少版本号");
                }
                case 3: {
                    T1.B_2 response = (T1.B_2) obj;
                    String text = "";
                    B1.j_2.e("response", response);
                    int code = response.i;
                    boolean success = response.c();
                    T1.D_2 body = response.l;
                    // On failure the error text is the body's message field, replaced by a
                    // status-code message when F0 returns true for that field.
                    if (!success) {
                        ((ReplyApi) this.source).getClass();
                        Object failure;
                        try {
                            String string;
                            String rawBody = (body == null || (string = body.b0()) == null) ? text : string;
                            String serverMessage = new JSONObject(rawBody).optString("message");
                            failure = serverMessage;
                            if (J1.j_2.F0(serverMessage)) {
                                failure = "请求失败（HTTP " + code + "）";
                            }
                        } catch (Throwable th) {
                            failure = b2.d_2.o(th);
                        }
                        if (failure instanceof m1.d_2) {
                            failure = B1.i.k(code, "请求失败（HTTP ", "）");
                        }
                        String message = ((String) failure).toString();
                        throw new IllegalStateException(message);
                    }
                    String string;
                    String rawBody = (body == null || (string = body.b0()) == null) ? text : string;
                    JSONObject value = new JSONObject(rawBody);
                    JSONArray replies = new JSONArray();
                    o1.c_2 mutableList = a.a_2.a0();
                    // A missing replies array is treated as empty, so a body such as
                    // {"scenario":"x"} adds nothing to the list instead of failing.
                    replies = value.optJSONArray("replies");
                    if (replies == null) {
                        replies = new JSONArray();
                    }
                    int index = 0;
                    int size = replies.length();
                    // Every element is copied with optString, so a numeric entry 5 is added as
                    // "5"; nothing is filtered, trimmed or capped here, unlike kind 4.
                    while (index < size) {
                        String element = replies.optString(index);
                        mutableList.add(element);
                        index = index + 1;
                    }
                    o1.c_2 finished = a.a_2.s(mutableList);
                    // scenario and analysis default to empty strings when absent.
                    String scenario = value.optString("scenario");
                    B1.j_2.d("optString(...)", scenario);
                    String analysis = value.optString("analysis");
                    B1.j_2.d("optString(...)", analysis);
                    return new VisionReplyResult(scenario, analysis, finished);
                }
                case 4: {
                    T1.B_2 response = (T1.B_2) obj;
                    B1.j_2.e("response", response);
                    if (!response.c()) {
                        // The exception message comes from ApiErrors.errorMessage, given the
                        // response and the generic vision-failure text.
                        String message = ApiErrors.errorMessage(response, "视觉模型请求失败").toString();
                        throw new IllegalStateException(message);
                    }
                    String text = "";
                    T1.D_2 body = response.l;
                    String string;
                    JSONObject value = new JSONObject(body == null || (string = body.b0()) == null ? text : string);
                    String result = "";
                    ModelEndpointConfig modelEndpointConfig = (ModelEndpointConfig) this.source;
                    // The model text is located by the ordinal of the configured provider kind: 0
                    // reads choices[0].message.content, 1 joins the top-level content array, 2
                    // joins candidates[0].content.parts, and any other ordinal throws K1.q_2.
                    int ordinal = modelEndpointConfig.provider.kind.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new K1.q_2();
                            }
                            JSONArray parts = null;
                            JSONArray candidates = value.optJSONArray("candidates");
                            JSONObject candidate;
                            JSONObject content;
                            // Each level is null-checked, so a response missing any of them passes
                            // null parts to joinTextParts.
                            if (candidates != null && (candidate = candidates.optJSONObject(0)) != null && (content = candidate.optJSONObject("content")) != null) {
                                parts = content.optJSONArray("parts");
                            }
                            result = ReplyApi.joinTextParts(parts);
                        } else {
                            JSONArray content = value.optJSONArray("content");
                            result = ReplyApi.joinTextParts(content);
                        }
                    } else {
                        JSONArray choices = value.optJSONArray("choices");
                        JSONObject choice;
                        JSONObject message;
                        String content = null;
                        if (choices != null && (choice = choices.optJSONObject(0)) != null && (message = choice.optJSONObject("message")) != null) {
                            content = message.optString("content");
                        }
                        // content stays null when choices, the first choice or its message is
                        // missing, which leaves result as the empty string.
                        if (content != null) {
                            result = content;
                        }
                    }
                    // The reply JSON is cut out of free text: start and end are the positions C0
                    // and G0 return for '{' and '}', and the slice runs from start through end
                    // inclusive.
                    int start = J1.j_2.C0(result, '{', 0, false, 6);
                    int end = J1.j_2.G0(result, '}', 0, 6);
                    // A negative start, or an end not after start such as start 4 with end 2,
                    // means no usable object, which is reported as a model that may not accept
                    // images.
                    if (start < 0 || end <= start) {
                        throw new IllegalStateException("视觉模型未返回有效回复，请确认模型支持图片输入");
                    }
                    String json = result.substring(start, end + 1);
                    B1.j_2.d("substring(...)", json);
                    JSONObject reply = new JSONObject(json);
                    JSONArray replies = reply.optJSONArray("replies");
                    if (replies == null) {
                        replies = new JSONArray();
                    }
                    // Indices from 0 up to the array length come from b2.d_2.c0, and each element
                    // is passed through W0 before it is collected.
                    G1.a_2 indices = b2.d_2.c0(0, replies.length());
                    int inputSize = n1.m_2.O0(indices);
                    ArrayList trimmed = new ArrayList(inputSize);
                    Iterator iterator = indices.iterator();
                    while (((G1.b_2) iterator).h) {
                        String element = replies.optString(((G1.b_2) iterator).a());
                        B1.j_2.d("optString(...)", element);
                        trimmed.add(J1.j_2.W0(element).toString());
                    }
                    ArrayList nonBlank = new ArrayList();
                    // Entries for which F0 returns true are dropped before n1.k_2.h1 is applied
                    // with 3.
                    for (Object item : trimmed) {
                        if (!J1.j_2.F0((String) item)) {
                            nonBlank.add(item);
                        }
                    }
                    List replyTexts = n1.k_2.h1(nonBlank, 3);
                    // An empty outcome is reported as a screenshot with nothing to reply to,
                    // rather than returning a result without replies.
                    if (replyTexts.isEmpty()) {
                        throw new IllegalStateException("未识别到可回复的内容，请换一张截图");
                    }
                    String scenario = reply.optString("scenario");
                    B1.j_2.d("optString(...)", scenario);
                    String analysis = reply.optString("analysis");
                    B1.j_2.d("optString(...)", analysis);
                    return new VisionReplyResult(scenario, analysis, replyTexts);
                }
                case 5: {
                    // obj is the array index; optJSONObject yields null for an out-of-range index
                    // or a non-object element, and optString gives "" for a missing text key, so
                    // this branch returns "" instead of throwing.
                    JSONObject entry = ((JSONArray) this.source).optJSONObject((Integer) obj);
                    String cached = "";
                    String text;
                    if (entry != null && (text = entry.optString("text")) != null) {
                        cached = text;
                    }
                    return cached;
                }
                case 6: {
                    PhraseIndex index = (PhraseIndex) this.source;
                    J1.d_2 match = (J1.d_2) obj;
                    B1.j_2.e("match", match);
                    J1.f_2 matchResult = (J1.f_2) match;
                    // The value c() is looked up in index.known, and the range comes from b(),
                    // with end set to g plus one, so f = 3 and g = 5 give start 3 and end 6.
                    String value = matchResult.c();
                    int start = matchResult.b().f;
                    int end = matchResult.b().g + 1;
                    boolean known = index.known.contains(matchResult.c());
                    return new MatchItem(value, start, end, known);
                }
                default: {
                    // Any kind above 6 appends the string to the source EditText and returns
                    // m1.h_2.a.
                    String it = (String) obj;
                    B1.j_2.e("it", it);
                    ((EditText) this.source).append(it);
                    return m1.h_2.a;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable from any branch, including a JSONException, reaches the caller
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
