/*
 * Eight painting modes: fill, stroke, both or neither, each with and without clipping.
 */
package pdf.graphics;

public enum PaintOperation {
    FILL,
    STROKE,
    FILL_STROKE,
    NEITHER,
    FILL_CLIP,
    STROKE_CLIP,
    FILL_STROKE_CLIP,
    NEITHER_CLIP;

    public static final PaintOperation[] VALUES = values();
}
