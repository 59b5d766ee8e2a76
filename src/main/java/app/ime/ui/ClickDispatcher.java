package app.ime.ui;

import android.view.View;

/**
 * Every kind runs the same action. kind does not change behaviour, and values outside 0–9 reach
 * the default branch, which also runs the action.
 */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;

    public final A1.a_2 action;

    public ClickDispatcher(A1.a_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.action.a();
                break;
            case 1:
                this.action.a();
                break;
            case 2:
                this.action.a();
                break;
            case 3:
                this.action.a();
                break;
            case 4:
                this.action.a();
                break;
            case 5:
                this.action.a();
                break;
            case 6:
                this.action.a();
                break;
            case 7:
                this.action.a();
                break;
            case 8:
                this.action.a();
                break;
            case 9:
                this.action.a();
                break;
            default:
                this.action.a();
                break;
        }
    }
}
