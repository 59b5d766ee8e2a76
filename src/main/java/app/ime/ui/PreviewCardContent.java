/*
 * Presents an OptionCardBuilder, made once from the activity, the preview and a kind, as a
 * one-argument function. Each invoke passes the card along and returns the builder's result.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;
import kotlin.jvm.functions.Function1;

/** ScreenBuilder's name for OptionCardBuilder (0 theme tabs, 1 candidate size tabs). */
public final class PreviewCardContent implements Function1 {
    public final OptionCardBuilder builder;

    public PreviewCardContent(MainActivity activity, OptionPreview preview, int kind) {
        this.builder = new OptionCardBuilder(activity, preview, kind);
    }

    @Override
    public Object invoke(Object card) {
        return builder.invoke(card);
    }
}
