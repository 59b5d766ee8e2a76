/*
 * Three location kinds that a TargetedReplace can name; they are compared by identity in its
 * equals.
 */
package app.action;

public enum Target {
    PARENTHESES_CONTENT,
    QUOTED_CONTENT,
    SELECTED_TEXT
}
