package app.recording;

import org.json.JSONObject;

/**
 * Text helpers for speech responses (AsrResultMapper).
 */
public final class ResponseTextUtils {
    public static final ResponseTextUtils transcriptCleaner = new ResponseTextUtils();

    // The value under key when it is a string, else "" (a content array reads as "").
    public static String getStr(JSONObject obj, String key) {
        Object value = obj.opt(key);
        return value instanceof String ? (String) value : "";
    }

    // Trims the transcript and drops one pair of quotes the model put around all of it.
    public final String cleanTranscription(String text) {
        String t = text.trim();
        if (t.length() >= 2 && ((t.startsWith("\"") && t.endsWith("\"")) || (t.startsWith("“") && t.endsWith("”")))) {
            t = t.substring(1, t.length() - 1).trim();
        }
        return t;
    }
}
