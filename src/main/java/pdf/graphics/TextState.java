/*
 * Text spacing, scale, leading, size and rise values plus the current font. Its clone is a shallow
 * field copy, so both copies share one Font object.
 */
package pdf.graphics;

import render.Font;

public final class TextState implements Cloneable {

    public float charSpacing;
    public float wordSpacing;
    public float horizontalScale;
    public float leading;
    public float fontSize;
    public float rise;

    public Font font;

    @Override
    public final TextState clone() {
        try {
            return (TextState) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
