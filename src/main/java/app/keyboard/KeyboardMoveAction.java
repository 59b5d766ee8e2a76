/*
 * Function reference that forwards an x and y position to moveLandscapeKeyboard on its receiver,
 * which must be the input method service. The boxed arguments are unboxed through Number.intValue,
 * so any numeric box works.
 */
package app.keyboard;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import com.weike.ime.ime.WeikeInputMethodService;

public final class KeyboardMoveAction extends FunctionReference implements Function2 {
    @Override
    public final Object invoke(Object x, Object y) {
        ((WeikeInputMethodService) this.receiver).moveLandscapeKeyboard(((Number) x).intValue(), ((Number) y).intValue());
        return Unit.INSTANCE;
    }

    public KeyboardMoveAction(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
