/*
 * Mutable PDF graphics state. Its clone gets its own copies of the text state and color space, and
 * starts with clipPending false.
 */
package pdf.graphics;

import pdf.color.ColorSpace;

import pdf.objects.PdfObject;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public final class GraphicsState implements Cloneable {

    public ColorSpace colorSpace;

    public TextState textState;

    public PdfObject currentColor;

    public ArrayList sharedList;

    public IdentityHashMap sharedMap;

    public boolean clipPending;

    @Override
    public final GraphicsState clone() {
        try {
            GraphicsState graphicsState = (GraphicsState) super.clone();
            graphicsState.textState = textState.clone();
            graphicsState.colorSpace = colorSpace.clone();
            // The copy shares these two collections by reference, so a change made through either
            // state shows in both.
            graphicsState.sharedList = sharedList;
            graphicsState.sharedMap = sharedMap;
            graphicsState.clipPending = false;
            return graphicsState;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
