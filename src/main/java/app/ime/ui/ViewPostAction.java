package app.ime.ui;

import android.widget.ScrollView;
import android.widget.TextView;

/** Posted after a form error is shown (kind 2, ActionClickListener): scrolls the form to the error text. */
public final class ViewPostAction implements Runnable {
    public final int kind;
    public final ScrollView scrollView;
    public final TextView target;

    public ViewPostAction(int kind, ScrollView scrollView, TextView target) {
        this.kind = kind;
        this.scrollView = scrollView;
        this.target = target;
    }

    @Override
    public final void run() {
        scrollView.smoothScrollTo(0, target.getTop());
    }
}
