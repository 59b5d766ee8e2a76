/*
 * Scroll view whose measured height never exceeds a pixel height fixed at construction.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public final class FixedHeightScrollView extends ScrollView {

    public final int height;

    public FixedHeightScrollView(Context context, int height) {
        super(context);
        this.height = height;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is the AT_MOST mode, so shorter content still wraps.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, Integer.MIN_VALUE));
    }
}
