/*
 * Deferred action whose kind is fixed by the constructor that built it: (view, option, polish)
 * gives kind 1, which previews the option, and (polish, view, option) gives kind 0, which selects
 * it. In kind 0 the polish flag routes the option to selectPolishOption when true and to
 * selectReplyOption when false; kind 1 passes the flag to the preview call unchanged.
 */
package app.keyboard;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class OptionSelectAction implements Function0 {
    public final int kind;
    public final boolean polish;
    public final KeyboardView view;
    public final String option;

    public OptionSelectAction(KeyboardView keyboardView, String str, boolean z) {
        this.kind = 1;
        this.view = keyboardView;
        this.option = str;
        this.polish = z;
    }

    public OptionSelectAction(boolean z, KeyboardView keyboardView, String str) {
        this.kind = 0;
        this.polish = z;
        this.view = keyboardView;
        this.option = str;
    }

    @Override // app.action.ActionSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.polish) {
                    this.view.inputService.selectPolishOption(this.option);
                } else {
                    this.view.inputService.selectReplyOption(this.option);
                }
                return Unit.INSTANCE;
            default:
                this.view.inputService.previewMarketingOption(this.option, this.polish);
                return Unit.INSTANCE;
        }
    }
}
