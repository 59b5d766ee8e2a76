package app.api;

import okhttp3.HttpUrl;
import okhttp3.Request;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds HTTP requests and decides when the app header may be attached.
 */
public final class BackendClient {
    /**
     * Parsed once at class load. It is the base that `buildRequest` compares each URL against.
     */
    public static final HttpUrl apiClient;

    static {
        // The host, port and URL string built here drive every header check below.
        apiClient = HttpUrl.get("https://backend.example/api/app");
    }

    /**
     * `str2` is the app header value. A null value sends no header.
     */
    public static Request.Builder buildRequest(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "url");
        // `url` is parsed as an absolute URL. `null` is passed as the base.
        HttpUrl build = HttpUrl.get(str);
        Request.Builder httpRequestBuilder = new Request.Builder();
        httpRequestBuilder.url(ApiUrls.resolve(str));
        // The app header is only sent over HTTPS to paths below the backend's own API base.
        if (str2 != null && build.isHttps() && Intrinsics.areEqual(build.host(), apiClient.host()) && build.port() == apiClient.port() && StringsKt.startsWith(build.toString(), apiClient.toString().concat("/"), false)) {
            httpRequestBuilder.header("X-Keyboard-App", str2);
        }
        return httpRequestBuilder;
    }

    /**
     * The name the Kotlin clients call; the same request as `buildRequest`.
     */
    public static Request.Builder post(String url, String appId) {
        return buildRequest(url, appId);
    }
}
