package app.api;

/**
 * URL helpers. `resolve` is the one place every backend URL passes through: when the system
 * property {@value #BASE_PROPERTY} holds a base (for example a test server's
 * `http://127.0.0.1:port/api/app`), the built-in `https://<host>/api/app` bases (and the model
 * host `https://models.example`) are read as that base; without it the URLs stay as written.
 */
public final class ApiUrls {
    public static final String BASE_PROPERTY = "weike.api.base";

    private static final String[] BASES = {
            "https://backend.example/api/app", "https://api.example/api/app", "https://config.example/api/app",
            "https://service.example/api/app", "https://speech.example/api/app", "https://models.example"};

    private ApiUrls() {
    }

    public static String resolve(String url) {
        String base = System.getProperty(BASE_PROPERTY);
        if (url == null || base == null || base.trim().isEmpty()) {
            return url;
        }
        for (String known : BASES) {
            if (url.equals(known) || url.startsWith(known + "/")) {
                return trimSlash(base.trim()) + url.substring(known.length());
            }
        }
        return url;
    }

    /** OpenAI-style upload endpoint below a base URL. */
    public static String transcribeUrl(String base) {
        String url = trimSlash(base.trim());
        return url.endsWith("/audio/transcriptions") ? url : url + "/audio/transcriptions";
    }

    /** Realtime endpoint with the model as query parameter (kept when already present). */
    public static String websocketUrl(String base, String model) {
        String url = base.trim();
        if (url.contains("model=") || model == null || model.trim().isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "model=" + model.trim();
    }

    static String trimSlash(String url) {
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
