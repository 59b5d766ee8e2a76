/*
 * Draws an on/off switch as a rounded track with a round thumb whose horizontal place comes from
 * thumbPosition, 0 at the left end and 1 at the right. A finger lift toggles checked, animates
 * thumbPosition toward the new end and reports the new value to listener; setChecked does the same
 * from code, with the report optional.
 */
package app.ime.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import app.anim.SwitchAnimatorListener;
import com.weike.ime.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class ToggleSwitch extends View {
    public static final int OFF_STATE = 0;
    public static final int DEFAULT_STATE = OFF_STATE;
    public final Function1 listener;
    public boolean checked;
    public final float density;
    public final Paint paint;
    /**
     * Starts at 1 when checked and 0 otherwise; SwitchAnimatorListener is given this view for each
     * animation frame.
     */
    public float thumbPosition;

    public ToggleSwitch(Context context, boolean z, Function1 candidateListener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.listener = candidateListener;
        this.density = getResources().getDisplayMetrics().density;
        // 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded edges.
        this.paint = new Paint(1);
        this.checked = z;
        this.thumbPosition = z ? 1.0f : 0.0f;
        // Fixed at 52 by 32 dp; at density 2 that is 104 by 64 pixels.
        setLayoutParams(new LinearLayout.LayoutParams((int) (52 * this.density), (int) (32 * this.density)));
        setClickable(true);
        setContentDescription("开关");
    }

    public final void setChecked(boolean z, boolean z2) {
        // Setting the value already held does nothing: no animation and no listener call.
        if (this.checked == z) {
            return;
        }
        this.checked = z;
        // The animation starts from the current thumbPosition, so reversing mid-animation
        // continues from where the thumb is.
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(this.thumbPosition, z ? 1.0f : 0.0f);
        ofFloat.setDuration(180L);
        ofFloat.setInterpolator(new DecelerateInterpolator());
        ofFloat.addUpdateListener(new SwitchAnimatorListener(this));
        ofFloat.start();
        // With z2 false the state changes and animates without calling listener.
        if (z2) {
            this.listener.invoke(Boolean.valueOf(z));
        }
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        RectF rectF = new RectF(0.0f, 0.0f, getWidth(), getHeight());
        Paint paint = this.paint;
        paint.setColor(this.checked ? Color.rgb(23, 24, 26) : getContext().getColor(R.color.color_disabled));
        // A corner radius of half the height gives the track fully round ends.
        canvas.drawRoundRect(rectF, getHeight() / 2.0f, getHeight() / 2.0f, paint);
        paint.setColor(getContext().getColor(R.color.color_surface));
        // The thumb radius is half the height minus 4.5dp, and its centre x runs from height/2 to
        // width minus height/2. At 104 by 64 pixels and density 2: radius 32 minus 9 is 23, with
        // the centre at 32 when off and 72 when on.
        float height = (getHeight() / 2.0f) - (this.density * 4.5f);
        float height2 = getHeight() / 2.0f;
        canvas.drawCircle(((getWidth() - getHeight()) * this.thumbPosition) + height2, height2, height, paint);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // 1 is MotionEvent.ACTION_UP; returning true for every event keeps the gesture coming to
        // this view, so the lift arrives here.
        if (motionEvent.getActionMasked() == 1) {
            setChecked(!this.checked, true);
            super.performClick();
        }
        return true;
    }

    @Override // android.view.View
    public final boolean performClick() {
        super.performClick();
        return true;
    }
}
