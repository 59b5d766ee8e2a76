/*
 * Function reference whose mode decides how its receiver is used. Mode 0 treats the receiver as
 * the input method service and closes the landscape keyboard; mode 1 and every other mode call
 * perform on it as an ActionTarget. The receiver must match the type that mode expects, or the
 * cast fails on invoke. FloatingKeyboardHandle runs one of these from its close button.
 */
package app.keyboard;

import app.action.ActionTarget;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import com.weike.ime.ime.WeikeInputMethodService;

public final class ServiceModeAction extends FunctionReference implements Function0 {
    public final int mode;

    public ServiceModeAction(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags, int mode) {
        super(arity, receiver, owner, name, signature, flags);
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ((WeikeInputMethodService) this.receiver).closeLandscapeKeyboard();
                return Unit.INSTANCE;
            case 1:
                ((ActionTarget) this.receiver).perform();
                return Unit.INSTANCE;
            default:
                ((ActionTarget) this.receiver).perform();
                return Unit.INSTANCE;
        }
    }
}
