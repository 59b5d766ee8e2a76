package app.ime.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An action that does nothing (a placeholder replaced by a click listener). */
public final class NoOpAction implements Function0 {
    public final int kind;

    public NoOpAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
