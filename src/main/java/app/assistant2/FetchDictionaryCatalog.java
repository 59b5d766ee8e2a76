/*
 * Fetches the dictionary catalog with OkHttp, trying each of DictBundleRepository.catalogUrls in
 * list order. For each URL it runs a blocking request, then parses and builds the catalog, and
 * returns the first that succeeds. A failure is captured for that URL and the loop moves on. If
 * every URL fails the last error is thrown, and with an empty list a generic unavailable error is
 * thrown instead.
 */
package app.assistant2;

import java.util.List;
import kotlin.io.CloseableKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FetchDictionaryCatalog extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object result;
    public final DictBundleRepository installer;

    public FetchDictionaryCatalog(DictBundleRepository installer, Continuation continuation) {
        super(2, continuation);
        this.installer = installer;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchDictionaryCatalog) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        FetchDictionaryCatalog task = new FetchDictionaryCatalog(this.installer, continuation);
        task.result = value;
        return task;
    }

    // Tries each catalog URL in turn; returns the first success or throws the last error.
    @Override
    public final Object invokeSuspend(Object state) {
        try {
            ResultKt.throwOnFailure(state);
            // Only the most recent failure is kept; errors from earlier URLs are dropped.
            Throwable lastError = null;

            for (String url : (List<String>) DictBundleRepository.catalogUrls) {
                DictBundleRepository repository = this.installer;

                Object outcome;
                try {
                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    Request request = builder.build();
                    // execute blocks the calling thread until the response headers arrive or the
                    // call fails.
                    Response response = repository.httpClient.newCall(request).execute();

                    try {
                        if (!response.isSuccessful()) {
                            // A non-2xx status, such as 404, fails this URL with "Dictionary
                            // catalog HTTP 404" and the loop tries the next one.
                            throw new IllegalStateException(("Dictionary catalog HTTP " + response.code()).toString());
                        }

                        ResponseBody body = response.body();
                        String text;
                        if (body != null) {
                            text = body.string();
                        } else {
                            text = null;
                        }

                        // A missing body is parsed as empty text instead of failing at this point.
                        if (text == null) {
                            text = "";
                        }

                        outcome = DictBundleRepository.buildCatalog(repository, DictBundleRepository.parseCatalog(repository, text));
                    } catch (Throwable error) {
                        // closeFinally closes the response and attaches any close error to the
                        // original as suppressed; the original then reaches the outer catch and
                        // becomes this URL's failure.
                        CloseableKt.closeFinally(response, error);
                        throw error;
                    }

                    CloseableKt.closeFinally(response, null);
                } catch (Throwable error) {
                    outcome = ResultKt.createFailure(error);
                }

                if (!(outcome instanceof Result.Failure)) {
                    ResultKt.throwOnFailure(outcome);

                    return outcome;
                }

                lastError = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
            }

            if (lastError == null) {
                throw (new IllegalStateException("Dictionary catalog unavailable"));
            } else {
                throw lastError;
            }
        } catch (Throwable error) {
            // Rethrows the error as is, checked IOException included, without wrapping it.
            throw rethrowUnchecked(error);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
