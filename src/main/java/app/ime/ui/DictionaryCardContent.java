/*
 * Presents an OptionCardBinder as a one-argument Kotlin function. The status text, activity,
 * progress bar, enabled flag and button are fixed at construction, and each invoke hands the card
 * to the binder and returns its result.
 */
package app.ime.ui;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function1;

/** ScreenBuilder's name for OptionCardBinder (the enhanced dictionary card's content). */
public final class DictionaryCardContent implements Function1 {
    public final OptionCardBinder binder;

    public DictionaryCardContent(TextView status, MainActivity activity, ProgressBar progress, boolean enabled, Button button) {
        this.binder = new OptionCardBinder(status, activity, progress, enabled, button);
    }

    @Override
    public Object invoke(Object card) {
        return binder.invoke(card);
    }
}
