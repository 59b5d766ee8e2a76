package app.ime.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The keyboard preview as the option cards see it: {@code level} is the candidate text size step
 * (KeyboardPreviewView's textScale), taken over whenever the panel is invalidated.
 */
public class OptionsPanel extends KeyboardPreviewView {
    public int level;

    public OptionsPanel(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (150 * density)));
    }

    @Override
    public void invalidate() {
        this.textScale = level;
        super.invalidate();
    }
}
