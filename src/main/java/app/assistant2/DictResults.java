package app.assistant2;

import kotlin.Result;

/** Reads the raw value a first-commit task returns: a Result.Failure marker or the value itself. */
final class DictResults {
    private DictResults() {
    }

    /** The error inside a raw failure value, or null for a success. */
    static Throwable failureOf(Object raw) {
        return raw instanceof Result.Failure ? ((Result.Failure) raw).exception : null;
    }
}
