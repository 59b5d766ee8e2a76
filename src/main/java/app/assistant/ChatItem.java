package app.assistant;

/** The name the keyboard's tab half uses for an AssistantState (its currentItem). */
public interface ChatItem extends AssistantState {
}
