package app.ui;

import android.app.Dialog;

import app.keyboard.AuthRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** A button of the mode chooser (CandidateAction kinds 15/16): closes the dialog, then goes on with the request. */
public final class ModeChoiceAction implements Function0 {
    public final Ref.ObjectRef dialogRef;
    public final AuthRequest request;

    public ModeChoiceAction(Ref.ObjectRef dialogRef, AuthRequest request) {
        this.dialogRef = dialogRef;
        this.request = request;
    }

    @Override
    public Object invoke() {
        ((Dialog) dialogRef.element).dismiss();
        request.proceed();
        return Unit.INSTANCE;
    }
}
