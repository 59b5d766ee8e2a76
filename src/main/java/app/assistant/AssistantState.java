package app.assistant;

import app.assistant2.ResultState;

/**
 * What the voice and assistant panels show (the service's voiceState; the view's state and
 * currentItem): idle, recording, processing, an error, a streamed answer or a reply.
 */
public interface AssistantState extends ResultState {
}
