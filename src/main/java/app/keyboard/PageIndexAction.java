/*
 * Deferred action that changes the view's column or line position depending on kind, redrawing
 * only when something changed.
 */
package app.keyboard;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PageIndexAction implements Function0 {
    public final int kind;
    public final KeyboardView view;
    public final int value;

    public PageIndexAction(KeyboardView keyboardView, int i, int i2) {
        // The second constructor argument becomes value and the third becomes kind.
        this.kind = i2;
        this.view = keyboardView;
        this.value = i;
    }

    @Override // app.action.ActionSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                KeyboardView keyboardView = this.view;
                int i = keyboardView.columnCount;
                int i2 = this.value;
                // Kind 0 switches to column value and resets lineCount to 0; picking the current
                // column again keeps lineCount.
                if (i != i2) {
                    keyboardView.columnCount = i2;
                    keyboardView.lineCount = 0;
                    keyboardView.invalidate();
                }
                return Unit.INSTANCE;
            default:
                KeyboardView keyboardView2 = this.view;
                int i3 = keyboardView2.lineCount;
                int i4 = this.value;
                // Other kinds advance lineCount while it is below value − 1; e.g. with value 3 it
                // goes 0, 1, 2 and then stays at 2.
                if (i3 < i4 - 1) {
                    keyboardView2.lineCount = i3 + 1;
                    keyboardView2.invalidate();
                }
                return Unit.INSTANCE;
        }
    }
}
