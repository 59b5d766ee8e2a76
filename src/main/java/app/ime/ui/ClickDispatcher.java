/*
 * Runs a stored no-argument action whenever the view it is attached to is clicked. The kind field
 * picks a branch, but every branch, including the default for values outside 0 to 9, invokes the
 * same action.
 */
package app.ime.ui;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;

    public final kotlin.jvm.functions.Function0 action;

    public ClickDispatcher(kotlin.jvm.functions.Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Any kind, including negative values or values above 9, therefore behaves identically,
        // and the clicked view argument is never read.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            case 2:
                this.action.invoke();
                break;
            case 3:
                this.action.invoke();
                break;
            case 4:
                this.action.invoke();
                break;
            case 5:
                this.action.invoke();
                break;
            case 6:
                this.action.invoke();
                break;
            case 7:
                this.action.invoke();
                break;
            case 8:
                this.action.invoke();
                break;
            case 9:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
