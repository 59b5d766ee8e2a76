/*
 * Names the four origins a prediction candidate can come from.
 */
package app.keyboard;

public enum PredictionSource {
    BASE,
    ENHANCED,
    LEARNED,
    TEMPLATE
}
