/*
 * An IOException that also carries an integer code; the message must be non-null, and the code is
 * stored unchanged.
 */
package app.api;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public final class ApiErrorException extends IOException {
    public final int code;

    public ApiErrorException(String message, int code) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
    }
}
