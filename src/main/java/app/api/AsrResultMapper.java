/*
 * Bundles twelve one-argument functions into one Function1 class, and the kind field picks which
 * one runs on each invoke. Kinds 0, 2, 5, 6 and 7 check an OkHttp Response and turn its JSON body
 * into a config object, Unit or a transcript string. Failures become IllegalStateException with a
 * user-facing Chinese message. Kinds 1, 3, 4 and 8 format a LexiconTerm, while kinds 9 and 10 and
 * the default branch test or transform a String. Any throwable raised inside is rethrown unchanged
 * through sneakyThrow, so checked JSON and IO exceptions escape without a throws clause.
 */
package app.api;

import android.util.Log;

import app.assistant.AssistantUtils;
import app.assistant2.LexiconTerm;
import kotlin.jvm.functions.Function1;
import kotlin.Result;
import kotlin.Unit;
import okhttp3.Response;
import okhttp3.ResponseBody;
import app.recording.ResponseTextUtils;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ResultKt;

public final class AsrResultMapper implements Function1 {
    /**
     * Fixed at construction. Any value outside 0 to 10 falls to the default branch, which expects
     * a String.
     */
    public final int kind;

    public AsrResultMapper(int kind) {
        this.kind = kind;
    }

    /**
     * The ResponseTextUtils argument is not stored. This constructor only selects kind 6, the
     * parser for choices/message transcripts.
     */
    public AsrResultMapper(ResponseTextUtils responseTextUtils) {
        this.kind = 6;
    }

    @Override
    public final Object invoke(Object obj) {
        String obj2;
        try {
            switch (this.kind) {
                case 0:
                    Response response = (Response) obj;
                    // Rejects a null response with Kotlin's parameter-null exception before any
                    // field is read.
                    Intrinsics.checkNotNullParameter(response, "response");
                    if (!response.isSuccessful()) {
                        // A non-2xx status throws at once with the numeric code embedded, so 503
                        // gives a message ending in （HTTP 503）.
                        StringBuilder sb = new StringBuilder("获取 App 配置失败（HTTP ");
                        sb.append(response.code());
                        sb.append("）");
                        throw new IllegalStateException(sb.toString());
                    }
                    ResponseBody body = response.body();
                    // A missing body becomes an empty string, which org.json rejects as invalid
                    // JSON. The JSONException then escapes through sneakyThrow instead of yielding
                    // a default config.
                    String bodyText = body != null ? body.string() : null;
                    return AssistantUtils.parseAppConfig(new JSONObject(bodyText == null ? "" : bodyText));
                case 1:
                    LexiconTerm lexiconTerm = (LexiconTerm) obj;
                    Intrinsics.checkNotNullParameter(lexiconTerm, "term");
                    String str = lexiconTerm.hint;
                    // A non-blank hint gives term（hint） with full-width parentheses, so "苹果" with
                    // hint "fruit" gives "苹果（fruit）". An empty or whitespace-only hint yields the
                    // bare term.
                    if (!StringsKt.isBlank(str)) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(lexiconTerm.term);
                        sb2.append("（");
                        sb2.append(str);
                        sb2.append("）");
                        obj2 = sb2.toString();
                    } else {
                        obj2 = lexiconTerm.term;
                    }
                    return obj2;
                case 2:
                    Response response2 = (Response) obj;
                    Intrinsics.checkNotNullParameter(response2, "response");
                    if (!response2.isSuccessful()) {
                        // HttpErrors.toException builds the exception for a failed status. A
                        // success returns Unit, so this kind checks only the status and never
                        // reads the body.
                        throw HttpErrors.toException(response2, "文本模型连接失败");
                    }
                    return Unit.INSTANCE;
                case 3:
                    // Same formatting as kind 1: term plus full-width-bracketed hint, or the bare
                    // term when the hint is blank.
                    LexiconTerm lexiconTerm2 = (LexiconTerm) obj;
                    Intrinsics.checkNotNullParameter(lexiconTerm2, "term");
                    String str2 = lexiconTerm2.hint;
                    if (!StringsKt.isBlank(str2)) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(lexiconTerm2.term);
                        sb3.append("（");
                        sb3.append(str2);
                        sb3.append("）");
                        obj2 = sb3.toString();
                    } else {
                        obj2 = lexiconTerm2.term;
                    }
                    return obj2;
                case 4:
                    // Same formatting as kinds 1 and 3.
                    LexiconTerm lexiconTerm3 = (LexiconTerm) obj;
                    Intrinsics.checkNotNullParameter(lexiconTerm3, "term");
                    String str3 = lexiconTerm3.hint;
                    if (!StringsKt.isBlank(str3)) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(lexiconTerm3.term);
                        sb4.append("（");
                        sb4.append(str3);
                        sb4.append("）");
                        obj2 = sb4.toString();
                    } else {
                        obj2 = lexiconTerm3.term;
                    }
                    return obj2;
                case 5:
                    Response response3 = (Response) obj;
                    Intrinsics.checkNotNullParameter(response3, "response");
                    Object obj3;
                    try {
                        ResponseBody body3 = response3.body();
                        String bodyText3 = body3 != null ? body3.string() : null;
                        obj3 = new JSONObject(bodyText3 == null ? "" : bodyText3);
                    } catch (Throwable th) {
                        obj3 = ResultKt.createFailure(th);
                    }
                    // An unparsable body falls back to an empty object.
                    JSONObject jSONObject = (JSONObject) ((obj3 instanceof Result.Failure ? ((Result.Failure) obj3).exception : null) != null ? new JSONObject() : obj3);
                    // The body is parsed before the status is checked, so an error response can
                    // still supply its message field.
                    if (response3.isSuccessful()) {
                        String optString = jSONObject.optString("text");
                        Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                        // The text is trimmed and a blank one is treated as absent, so " " leads
                        // to the no-speech error rather than an empty transcript.
                        String obj4 = StringsKt.trim(optString).toString();
                        if (StringsKt.isBlank(obj4)) {
                            obj4 = null;
                        }
                        if (obj4 != null) {
                            // Only modelId and displayName are logged, not the transcript.
                            Log.i("BackendAsr", "Transcription succeeded; modelId=" + jSONObject.optString("modelId") + "; displayName=" + jSONObject.optString("displayName"));
                            return obj4;
                        }
                        throw new IllegalStateException("没有识别到语音，请重试");
                    }
                    // A 401 maps to a fixed expired-login message whatever the body says. Other
                    // codes use the server's message field, or fall back to the code, so 500 with
                    // no message gives text ending in （HTTP 500）.
                    int i = response3.code();
                    if (i == 401) {
                        obj2 = "登录已过期，请重新打开营销输入法登录";
                    } else {
                        obj2 = jSONObject.optString("message");
                        if (StringsKt.isBlank(obj2)) {
                            obj2 = "语音识别失败（HTTP " + i + "）";
                        }
                    }
                    Intrinsics.checkNotNull(obj2);
                    throw new IllegalStateException(obj2.toString());
                case 6:
                    Response response4 = (Response) obj;
                    Intrinsics.checkNotNullParameter(response4, "response");
                    if (!response4.isSuccessful()) {
                        // The failure text comes from HttpErrors.describeFailure with a Chinese
                        // prefix naming the ASR request, converted with toString before it is
                        // thrown.
                        throw new IllegalStateException(HttpErrors.describeFailure(response4, "MiMo ASR 请求失败").toString());
                    }
                    ResponseBody body4 = response4.body();
                    String bodyText4 = body4 != null ? body4.string() : null;
                    // getJSONArray and getJSONObject throw JSONException when choices is missing
                    // or empty, or when its first entry lacks a message object. These exceptions
                    // escape via sneakyThrow.
                    JSONArray jSONArray = new JSONObject(bodyText4 == null ? "" : bodyText4).getJSONArray("choices");
                    JSONObject jSONObject2 = jSONArray.getJSONObject(0).getJSONObject("message");
                    Intrinsics.checkNotNullExpressionValue(jSONObject2, "getJSONObject(...)");
                    // Reads content as a string first. An empty result switches to the
                    // array-of-parts reading below.
                    String str4 = ResponseTextUtils.getStr(jSONObject2, "content");
                    if (str4.length() <= 0) {
                        // The content may also come as an array of text parts.
                        JSONArray optJSONArray = jSONObject2.optJSONArray("content");
                        if (optJSONArray == null) {
                            str4 = "";
                        } else {
                            StringBuilder sb5 = new StringBuilder();
                            int length = optJSONArray.length();
                            // Non-object parts are skipped. Each part contributes its text, or its
                            // content when text is blank, so [{text:"你"},{content:"好"}] gives
                            // "你好".
                            for (int i2 = 0; i2 < length; i2++) {
                                JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                                if (optJSONObject != null) {
                                    String str5 = ResponseTextUtils.getStr(optJSONObject, "text");
                                    if (StringsKt.isBlank(str5)) {
                                        str5 = ResponseTextUtils.getStr(optJSONObject, "content");
                                    }
                                    if (!StringsKt.isBlank(str5)) {
                                        sb5.append(str5);
                                    }
                                }
                            }
                            String sb6 = sb5.toString();
                            Intrinsics.checkNotNullExpressionValue(sb6, "toString(...)");
                            str4 = StringsKt.trim(sb6).toString();
                        }
                    }
                    // Cleaning runs before the trailing-null strip, so the regex sees the cleaned
                    // text.
                    String cleanTranscription = ResponseTextUtils.transcriptCleaner.cleanTranscription(str4);
                    // Removes a trailing "null" in any case, with the spaces around it, but only
                    // when it directly follows a CJK ideograph. "你好 null" becomes "你好", while
                    // "hello null" stays as it is.
                    Pattern compile = Pattern.compile("(?i)(?<=[\\u4E00-\\u9FFF])\\s*null\\s*$");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                    String replaceAll = compile.matcher(cleanTranscription).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
                    return StringsKt.trim(replaceAll).toString();
                case 7:
                    Response response5 = (Response) obj;
                    Intrinsics.checkNotNullParameter(response5, "response");
                    if (!response5.isSuccessful()) {
                        throw new IllegalStateException(HttpErrors.describeFailure(response5, "ASR 请求失败").toString());
                    }
                    ResponseBody body5 = response5.body();
                    String bodyText5 = body5 != null ? body5.string() : null;
                    // Kind 7 reads a top-level text field. A missing or blank value throws rather
                    // than returning an empty string.
                    String optString2 = new JSONObject(bodyText5 == null ? "" : bodyText5).optString("text");
                    Intrinsics.checkNotNullExpressionValue(optString2, "optString(...)");
                    String obj5 = StringsKt.trim(optString2).toString();
                    if (StringsKt.isBlank(obj5)) {
                        obj5 = null;
                    }
                    if (obj5 != null) {
                        return obj5;
                    }
                    throw new IllegalStateException("ASR 未返回识别文本");
                case 8:
                    LexiconTerm lexiconTerm4 = (LexiconTerm) obj;
                    Intrinsics.checkNotNullParameter(lexiconTerm4, "it");
                    // Trims the term and collapses each whitespace run to one space, so "  red
                    // apple " becomes "red apple".
                    String trimmed = StringsKt.trim(lexiconTerm4.term).toString();
                    Pattern whitespace = Pattern.compile("\\s+");
                    Intrinsics.checkNotNullExpressionValue(whitespace, "compile(...)");
                    String collapsed = whitespace.matcher(trimmed).replaceAll(" ");
                    Intrinsics.checkNotNullExpressionValue(collapsed, "replaceAll(...)");
                    return collapsed;
                case 9:
                    String str6 = (String) obj;
                    Intrinsics.checkNotNullParameter(str6, "it");
                    // True only for strings of two or more chars that hold a letter. "a" and "12"
                    // give false, while "1a" and "中文" give true, because Character.isLetter
                    // accepts ideographs.
                    if (str6.length() > 1) {
                        int i3 = 0;
                        while (true) {
                            if (i3 >= str6.length()) {
                                return false;
                            }
                            if (Character.isLetter(str6.charAt(i3))) {
                                break;
                            }
                            i3++;
                        }
                        return true;
                    }
                    return false;
                case 10:
                    String str7 = (String) obj;
                    Intrinsics.checkNotNullParameter(str7, "it");
                    // Appends the fixed suffix after one space. The input is checked only for
                    // null.
                    return str7.concat(" 2000000 nz");
                default:
                    String str8 = (String) obj;
                    Intrinsics.checkNotNullParameter(str8, "it");
                    // Returns at most the first character, so an empty string yields an empty
                    // string.
                    return StringsKt.take(str8, 1);
            }
        } catch (Throwable th) {
            // sneakyThrow never returns. The outer throw is unreachable and only lets this branch
            // end the method.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable, checked or not,
        // propagates unchanged.
        throw (T) thrown;
    }
}
