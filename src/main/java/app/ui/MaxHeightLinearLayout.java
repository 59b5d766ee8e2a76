/*
 * Linear layout that bounds its own measured height by the display and by any limit the parent
 * gives.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class MaxHeightLinearLayout extends LinearLayout {
    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    // Limits the height to 85% of the screen height.
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * .85f);
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Mode 0 is UNSPECIFIED, which carries no usable size. Otherwise the smaller value wins: a
        // 2000 px screen caps at 1700, and a parent offering 1200 gives 1200.
        if (mode != 0) {
            maxHeight = Math.min(maxHeight, View.MeasureSpec.getSize(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE));
    }
}
