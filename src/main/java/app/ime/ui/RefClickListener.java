package app.ime.ui;

import android.app.Dialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/** 取消 of DeferredAction 2's confirmation: dismisses the dialog held in the Ref (once it is set). */
public final class RefClickListener implements Function0 {
    public final int kind;
    public final Ref.ObjectRef dialogRef;

    public RefClickListener(int kind, Ref.ObjectRef dialogRef) {
        this.kind = kind;
        this.dialogRef = dialogRef;
    }

    @Override
    public Object invoke() {
        if (dialogRef.element instanceof Dialog) {
            ((Dialog) dialogRef.element).dismiss();
        }
        return Unit.INSTANCE;
    }
}
