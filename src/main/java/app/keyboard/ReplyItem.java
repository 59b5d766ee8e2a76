package app.keyboard;

/**
 * Outcome of a voice run as the service handles it: SuccessState (commit the text), Answer
 * (a question answered), WorkflowAppliedState (a workflow changed the text) or ErrorState.
 */
public interface ReplyItem {
}
