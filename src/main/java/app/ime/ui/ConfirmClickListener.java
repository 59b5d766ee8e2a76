package app.ime.ui;

import app.assistant2.ModelConfig;
import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** DeferredAction 2's name for 确认删除: SaveRelationListener kind 2 (the confirmation, then the edit sheet). */
public final class ConfirmClickListener implements Function0 {
    private final SaveRelationListener action;

    public ConfirmClickListener(MainActivity activity, ModelConfig model, Ref.ObjectRef confirmationRef, Ref.ObjectRef dialogRef, int kind) {
        this.action = new SaveRelationListener(activity, model, confirmationRef, dialogRef, kind);
    }

    @Override
    public Object invoke() {
        return action.invoke();
    }
}
