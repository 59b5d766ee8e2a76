package app.api;

import java.io.IOException;

/**
 * Being an IOException, it fits where IOException is declared, such as CallHandler.g. code travels
 * with the message.
 */
public final class ApiErrorException extends IOException {
    public final int code;

    public ApiErrorException(String message, int code) {
        super(message);
        B1.j_2.e("message", message);
        this.code = code;
    }
}
