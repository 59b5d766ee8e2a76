package app.assistant2;

import java.util.List;

public final class FetchDictionaryCatalog extends t1.g_2 implements A1.p_2 {

    public Object result;
    public final DictBundleRepository installer;

    public FetchDictionaryCatalog(DictBundleRepository installer, r1.d_2 continuation) {
        super(2, continuation);
        this.installer = installer;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        return ((FetchDictionaryCatalog) this.j((K1.w_2) scope, (r1.d_2) continuation)).m(m1.h_2.a);
    }

    @Override
    public final r1.d_2 j(Object value, r1.d_2 continuation) {
        FetchDictionaryCatalog task = new FetchDictionaryCatalog(this.installer, continuation);
        task.result = value;
        return task;
    }

    // Tries each catalog URL in turn; returns the first success or throws the last error.
    @Override
    public final Object m(Object state) {
        try {
            b2.d_2.b0(state);
            Throwable lastError = null;

            // URLs are tried in list order. An HTTP failure or a parse error on one URL moves on
            // to the next. An empty list ends in the "unavailable" error.
            for (String url : (List<String>) DictBundleRepository.catalogUrls) {
                DictBundleRepository repository = this.installer;

                Object outcome;
                try {
                    T1.w_2 builder = new T1.w_2();
                    builder.f(url);
                    T1.x_2 request = builder.a();
                    // The request runs synchronously on the calling thread.
                    T1.B_2 response = new X1.i(repository.httpClient, request, false).g();

                    try {
                        if (!response.c()) {
                            throw new IllegalStateException(("Dictionary catalog HTTP " + response.i).toString());
                        }

                        T1.D_2 body = response.l;
                        String text;
                        if (body != null) {
                            text = body.b0();
                        } else {
                            text = null;
                        }

                        // A missing body is passed on as empty text, and parseCatalog decides
                        // whether that is acceptable.
                        if (text == null) {
                            text = "";
                        }

                        outcome = DictBundleRepository.buildCatalog(repository, DictBundleRepository.parseCatalog(repository, text));
                    } catch (Throwable error) {
                        t.c_2.d(response, error);
                        // Rethrown so the outer catch records it as this URL's failure.
                        throw error;
                    }

                    t.c_2.d(response, null);
                } catch (Throwable error) {
                    outcome = b2.d_2.o(error);
                }

                if (!(outcome instanceof m1.d_2)) {
                    b2.d_2.b0(outcome);

                    return outcome;
                }

                lastError = m1.e.a(outcome);
            }

            if (lastError == null) {
                throw (new IllegalStateException("Dictionary catalog unavailable"));
            } else {
                throw lastError;
            }
        } catch (Throwable error) {
            // Rethrows the last error unchanged, including checked ones.
            throw rethrowUnchecked(error);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
