/*
 * Presents a KeyboardOptionLambda as a one-argument Kotlin function for the long-sentence card.
 * The status text, activity, progress bar and button are bound once, and each invoke passes the
 * card through and returns the lambda's result.
 */
package app.ime.ui;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function1;

/** ScreenBuilder's name for KeyboardOptionLambda kind 0 (the long-sentence card's content). */
public final class LongSentenceCardContent implements Function1 {
    public final KeyboardOptionLambda content;

    public LongSentenceCardContent(TextView status, MainActivity activity, ProgressBar progress, Button button) {
        this.content = new KeyboardOptionLambda(status, activity, progress, button);
    }

    @Override
    public Object invoke(Object card) {
        return content.invoke(card);
    }
}
