/*
 * The private constructor leaves INSTANCE as the one idle value, and equality is by identity.
 */
package app.assistant;

/** Nothing is recorded or shown. */
public final class IdleState implements ChatItem {
    public static final IdleState INSTANCE = new IdleState();

    private IdleState() {
    }

    @Override
    public String toString() {
        return "Idle";
    }
}
