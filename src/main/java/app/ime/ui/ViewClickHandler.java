/*
 * A click listener that forwards the clicked view to a Function1 callback. Kind 0 tolerates a null
 * callback and then does nothing. Any other kind calls the callback directly, so it needs a
 * non-null callback.
 */
package app.ime.ui;

import android.view.View;

import com.weike.ime.MarketingActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Function1 callback;

    public ViewClickHandler(int i, Function1 candidateListener) {
        this.kind = i;
        this.callback = candidateListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function1 candidateListener = this.callback;
        switch (this.kind) {
            case 0:
                int i = MarketingActivity.PAGE_HOME;
                if (candidateListener != null) {
                    // Throws if a null view is passed, before the callback sees it.
                    Intrinsics.checkNotNull(view);
                    candidateListener.invoke(view);
                    break;
                }
                break;
            default:
                int i2 = MarketingActivity.PAGE_HOME;
                Intrinsics.checkNotNull(view);
                candidateListener.invoke(view);
                break;
        }
    }
}
