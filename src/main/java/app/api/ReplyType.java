/*
 * Three constants naming reply kinds. AnalysisContinuation holds one in its type field.
 */
package app.api;

public enum ReplyType {
    REPLY,
    SUPER_SPEAK,
    VISION
}
