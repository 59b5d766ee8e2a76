/*
 * Kotlin lambda that fills an option card's LinearLayout. It adds a label with wrap-content width,
 * then a progress bar, then the action button unless hideButton is true.
 */
package app.ime.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weike.ime.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OptionCardBinder implements Function1 {
    public final TextView label;
    public final MainActivity activity;
    public final ProgressBar progressBar;
    /**
     * When true, the button is not added at all, so it takes up no space rather than being hidden.
     */
    public final boolean hideButton;
    public final Button actionButton;

    public OptionCardBinder(TextView textView, MainActivity mainActivity, ProgressBar progressBar, boolean z, Button button) {
        this.label = textView;
        this.activity = mainActivity;
        this.progressBar = progressBar;
        this.hideButton = z;
        this.actionButton = button;
    }

    @Override // A1.l_2
    public final Object invoke(Object obj) {
        MainActivity mainActivity = this.activity;
        LinearLayout linearLayout = (LinearLayout) obj;
        int i = MainActivity.classInitMarker;
        Intrinsics.checkNotNullParameter(linearLayout, "$this$illustratedOptionCard");
        // -2 is LayoutParams.WRAP_CONTENT for the label's width.
        LinearLayout.LayoutParams params = MainActivity.layoutParams(mainActivity, -2, 0, 8, 4);
        linearLayout.addView(this.label, params);
        // addView throws IllegalStateException for a view that already has a parent, so these
        // views can fill only one card.
        linearLayout.addView(this.progressBar);
        if (!this.hideButton) {
            linearLayout.addView(this.actionButton);
        }
        return Unit.INSTANCE;
    }
}
