package app.action;

/**
 * A typed AI writing command, as CommandParser reads it. Implemented by Polish, Rewrite, Translate,
 * Summarize, Proofread, Expand, Extract, Format, Continue, Reply, Answer, Ambiguous, ExactReplace
 * and TargetedReplace.
 */
public interface Action {
}
