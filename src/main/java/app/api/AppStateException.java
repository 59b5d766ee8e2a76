/*
 * An IllegalStateException subtype that only passes its message to the superclass.
 */
package app.api;

public final class AppStateException extends IllegalStateException {
    public AppStateException(String str) {
        super(str);
    }
}
