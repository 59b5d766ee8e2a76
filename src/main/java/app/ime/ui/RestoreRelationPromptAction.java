package app.ime.ui;

import android.widget.EditText;

import app.assistant2.AppConstants;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** 恢复默认 for the relation prompt (CandidateAction kind 0): the preset text of the chosen relation. */
public final class RestoreRelationPromptAction implements Function0 {
    public final int kind;
    public final EditText field;
    public final Ref.ObjectRef selected;

    public RestoreRelationPromptAction(int kind, EditText field, Ref.ObjectRef selected) {
        this.kind = kind;
        this.field = field;
        this.selected = selected;
    }

    @Override
    public Object invoke() {
        field.setText(AppConstants.presetTexts.get(selected.element));
        return Unit.INSTANCE;
    }
}
