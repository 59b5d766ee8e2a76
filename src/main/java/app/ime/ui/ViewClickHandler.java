package app.ime.ui;

import android.view.View;

import com.weike.ime.MarketingActivity;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final A1.l_2 callback;

    public ViewClickHandler(int i, A1.l_2 candidateListener) {
        this.kind = i;
        this.callback = candidateListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        A1.l_2 candidateListener = this.callback;
        // Kind 0 tolerates a null callback and does nothing. Any other kind calls it
        // unconditionally, so it must be non-null.
        switch (this.kind) {
            case 0:
                int i = MarketingActivity.PAGE_HOME;
                if (candidateListener != null) {
                    B1.j_2.b(view);
                    candidateListener.i(view);
                    break;
                }
                break;
            default:
                int i2 = MarketingActivity.PAGE_HOME;
                B1.j_2.b(view);
                candidateListener.i(view);
                break;
        }
    }
}
