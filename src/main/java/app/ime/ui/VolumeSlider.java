/*
 * Draws a horizontal slider for key volume and turns touches into a fraction between 0 and 1.
 * onDraw paints a rounded track, a dark filled part up to the fraction, and a round thumb with a
 * shadow and an outline at the fraction's position. Down, move and up touches recompute the
 * fraction from the touch x, redraw, and pass the fraction to the listener together with a flag
 * that is true only on the up event. The view starts at 0.7 and takes the full parent width at a
 * fixed 48 dp height.
 */
package app.ime.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.weike.ime.R;
import kotlin.ranges.RangesKt;

public class VolumeSlider extends View {

    public final DialogContentBuilder listener;
    public final float density;
    public final Paint paint;
    /**
     * Kept within 0 to 1 by coerceIn in both the constructor and onTouchEvent; drawing and touch
     * use the same 2 dp inset, so a fraction maps to the same x either way.
     */
    public float fraction;
    public final RectF trackRect;

    public VolumeSlider(Context context, DialogContentBuilder dialogContentBuilder) {
        super(context);
        this.listener = dialogContentBuilder;
        this.density = getResources().getDisplayMetrics().density;
        // Flag 1 is ANTI_ALIAS_FLAG, smoothing the rounded track and circle edges.
        this.paint = new Paint(1);
        this.fraction = RangesKt.coerceIn(0.7f, 0.0f, 1.0f);
        this.trackRect = new RectF();
        setContentDescription("按键音量");
        // -1 is MATCH_PARENT for the width; the height is 48 dp converted to pixels and truncated.
        setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (48 * this.density)));
        setClickable(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = this.density;
        float inset = 2 * density;
        float trackHeight = 18 * density;
        // Centres the 18 dp track vertically: in a 48 dp view the top lands at 15 dp.
        float top = (getHeight() - trackHeight) / 2.0f;
        RectF rectF = this.trackRect;
        rectF.set(inset, top, getWidth() - inset, top + trackHeight);
        float radius = trackHeight / 2.0f;
        Paint paint = this.paint;
        paint.setColor(getContext().getColor(R.color.divider));
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // Skipped at 0 so no sliver of fill is drawn under the thumb at the left end.
        if (this.fraction > 0.0f) {
            RectF filledRect = new RectF(rectF.left, rectF.top, (rectF.width() * this.fraction) + rectF.left, rectF.bottom);
            paint.setColor(Color.rgb(23, 24, 26));
            canvas.drawRoundRect(filledRect, radius, radius, paint);
        }
        // Thumb: filled circle with a soft shadow, then an outline on top.
        float width = (rectF.width() * this.fraction) + rectF.left;
        paint.setShadowLayer(2 * density, 0.0f, density, 855638016);
        // Type 1 is LAYER_TYPE_SOFTWARE, the software rendering path that paints the shadow drawn
        // under the thumb.
        setLayerType(1, paint);
        paint.setColor(getContext().getColor(R.color.surface));
        canvas.drawCircle(width, rectF.centerY(), 13 * density, paint);
        // The shadow is cleared before the outline so only the filled circle casts it.
        paint.clearShadowLayer();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(getContext().getColor(R.color.outline));
        canvas.drawCircle(width, rectF.centerY(), 13 * density, paint);
        // Restores FILL because the same Paint draws the track at the start of the next onDraw.
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // Actions 0, 1 and 2 are down, up and move; cancel and every other action go to the
        // default handling.
        if (actionMasked != 0 && actionMasked != 1 && actionMasked != 2) {
            return super.onTouchEvent(motionEvent);
        }
        float inset = this.density * 2;
        // Maps x onto the inset track: with width 300 px and density 2 the inset is 4, so x 150
        // gives 146 / 292 = 0.5, and x outside the track clamps to 0 or 1.
        this.fraction = RangesKt.coerceIn((motionEvent.getX() - inset) / (getWidth() - (2 * inset)), 0.0f, 1.0f);
        invalidate();
        // The second argument is true only when the finger lifts, so the listener can tell a final
        // value from intermediate drag values.
        this.listener.invoke(Float.valueOf(this.fraction), Boolean.valueOf(motionEvent.getActionMasked() == 1));
        if (motionEvent.getActionMasked() == 1) {
            // A lift also counts as a click, so click handling and accessibility events fire once
            // per gesture.
            super.performClick();
        }
        return true;
    }

    @Override
    public final boolean performClick() {
        // Always reports the click as handled, whatever the superclass returns.
        super.performClick();
        return true;
    }
}
