package app.keyboard;

import android.graphics.RectF;

/** A key whose preview popup is shown: its label and its box. */
public final class KeyArea {
    public final String preview;
    public final RectF rect;

    public KeyArea(String preview, RectF rect) {
        this.preview = preview;
        this.rect = rect;
    }
}
