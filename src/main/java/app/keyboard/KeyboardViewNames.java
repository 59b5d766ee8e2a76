package app.keyboard;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// The names KeyboardView's pieces give the keyboard's action classes. Each one
// builds the class it names and runs it; none adds behaviour.

/** KeyboardActionSupplier, as the voice panel and the selectors name it. */
final class ActionCallback implements Function0 {
    private final Function0 action;

    ActionCallback(KeyboardView keyboard, int mode) {
        this.action = new KeyboardActionSupplier(keyboard, mode);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** KeyboardActionSupplier, as the tab bar names it. */
final class ClickAction implements Function0 {
    private final Function0 action;

    ClickAction(KeyboardView keyboard, int mode) {
        this.action = new KeyboardActionSupplier(keyboard, mode);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** KeyboardActionSupplier, as the polish card names it. */
final class KeyboardAction implements Function0 {
    private final Function0 action;

    KeyboardAction(KeyboardView keyboard, int mode) {
        this.action = new KeyboardActionSupplier(keyboard, mode);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** KeyboardToggleSupplier, as the reply panel names it. */
final class FlagActionCallback implements Function0 {
    private final Function0 action;

    FlagActionCallback(boolean flag, KeyboardView keyboard, int mode) {
        this.action = new KeyboardToggleSupplier(flag, keyboard, mode);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** KeyboardToggleSupplier, as the return bar names it. */
final class KeyboardToggleAction implements Function0 {
    private final Function0 action;

    KeyboardToggleAction(boolean flag, KeyboardView keyboard, int mode) {
        this.action = new KeyboardToggleSupplier(flag, keyboard, mode);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** ToolbarAction, as the answer card names it. */
final class ClickAction2 implements Function0 {
    private final Function0 action;

    ClickAction2(KeyboardView keyboard, int actionId) {
        this.action = new ToolbarAction(keyboard, actionId);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** ToolbarAction, as the symbol panel's bottom row names it. */
final class ControlKeyAction implements Function0 {
    private final Function0 action;

    ControlKeyAction(KeyboardView keyboard, int actionId) {
        this.action = new ToolbarAction(keyboard, actionId);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** KeyAction, as the candidate panel names it. */
final class PanelAction implements Function0 {
    private final Function0 action;

    PanelAction(KeyboardView keyboard, int kind) {
        this.action = new KeyAction(keyboard, kind);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** CandidateTextAction, as the candidate and punctuation bars name it. */
final class CandidateClickAction implements Function0 {
    private final Function0 action;

    CandidateClickAction(KeyboardView keyboard, String text, int kind) {
        this.action = new CandidateTextAction(keyboard, text, kind);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** CandidateTextAction, as the emoji panel names it. */
final class TextAction implements Function0 {
    private final Function0 action;

    TextAction(KeyboardView keyboard, String text, int kind) {
        this.action = new CandidateTextAction(keyboard, text, kind);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** CandidateTextAction, as the style chips and spelling tabs name it. */
final class KeyboardLabelAction implements Function0 {
    private final Function0 action;

    KeyboardLabelAction(KeyboardView keyboard, String text, int kind) {
        this.action = new CandidateTextAction(keyboard, text, kind);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** PageIndexAction, as the emoji tabs and pager name it. */
final class IndexedAction implements Function0 {
    private final Function0 action;

    IndexedAction(KeyboardView keyboard, int value, int kind) {
        this.action = new PageIndexAction(keyboard, value, kind);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}

/** CandidateSelectHandler, as the candidate strip names it. */
final class SelectAction implements Function1 {
    private final Function1 handler;

    SelectAction(KeyboardView keyboard, int kind) {
        this.handler = new CandidateSelectHandler(keyboard, kind);
    }

    @Override
    public Object invoke(Object candidate) {
        return handler.invoke(candidate);
    }
}

/** AnimatorValueListener, as the constructor names it. */
final class KeyboardAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final ValueAnimator.AnimatorUpdateListener listener;

    KeyboardAnimatorListener(KeyboardView view, int kind) {
        this.listener = new AnimatorValueListener(view, kind);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        listener.onAnimationUpdate(animator);
    }
}
