/*
 * Three constants, THINKING, REQUIRED and UNSUPPORTED, with no fields or methods.
 */
package app.api;

public enum ThinkingMode {
    THINKING,
    REQUIRED,
    UNSUPPORTED
}
