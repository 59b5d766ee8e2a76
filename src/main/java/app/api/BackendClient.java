package app.api;

import app.net.HttpRequestBuilder;
import app.net.HttpUrl;
import app.net.HttpUrlBuilder;
import app.text.NumberParser;
import app.util.Intrinsics;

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
        HttpUrlBuilder httpUrlBuilder = new HttpUrlBuilder();
        httpUrlBuilder.parse((String) null, "https://backend.example/api/app");
        apiClient = httpUrlBuilder.build();
    }

    /**
     * `str2` is the app header value. A null value sends no header.
     */
    public static HttpRequestBuilder buildRequest(String str, String str2) {
        Intrinsics.checkNotNullParameter("url", str);
        HttpUrlBuilder httpUrlBuilder = new HttpUrlBuilder();
        // `url` is parsed as an absolute URL. `null` is passed as the base.
        httpUrlBuilder.parse((String) null, str);
        HttpUrl build = httpUrlBuilder.build();
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder();
        httpRequestBuilder.url = build;
        // The app header is only sent over HTTPS to paths below the backend's own API base.
        if (str2 != null && build.secure && Intrinsics.areEqual(build.host, apiClient.host) && build.port == apiClient.port && NumberParser.startsWith(build.toUrlString(), apiClient.toUrlString().concat("/"), false)) {
            httpRequestBuilder.header("X-Keyboard-App", str2);
        }
        return httpRequestBuilder;
    }
}
