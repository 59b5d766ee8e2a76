/*
 * Container view for a floating keyboard. It adds a full-size content layer and an optional themed
 * close button, and lets the user drag the whole keyboard by its top-left corner. A gesture
 * becomes a drag only if it starts within 156 by 58 dp of the top-left while visibilityCheck
 * reports true. onInterceptTouchEvent takes such gestures away from child views, and onTouchEvent
 * turns each move into a new position passed to moveAction. Both handlers share the down position
 * and start coordinates, so a move means something only after a down has been recorded.
 */
package app.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.assistant2.ThemeMode;
import kotlin.jvm.internal.Intrinsics;
import com.weike.ime.ime.WeikeInputMethodService;

public final class FloatingKeyboardHandle extends FrameLayout {
    public final WeikeInputMethodService service;
    public final FloatingToggle visibilityCheck;
    public final ServiceModeAction closeAction;
    public final FrameLayout contentLayer;
    public final KeyboardMoveAction moveAction;

    /**
     * These are raw screen coordinates of the down event; screen values are used because the view
     * itself moves during the drag.
     */
    public float downRawX;
    public float downRawY;
    /**
     * This is the overlay window position at the down event, or 0 when the service has no overlay
     * layout params.
     */
    public float startX;
    public float startY;
    public boolean dragging;

    public FloatingKeyboardHandle(WeikeInputMethodService service, Context context, FloatingToggle visibilityCheck, boolean showCloseButton, ServiceModeAction closeAction, KeyboardMoveAction moveAction) {
        super(context);
        this.service = service;
        this.visibilityCheck = visibilityCheck;
        this.closeAction = closeAction;
        this.moveAction = moveAction;
        this.contentLayer = new FrameLayout(context);
        this.setWillNotDraw(false);
        this.setClipToOutline(false);
        // The content layer fills the view and is added first, so a close button added afterwards
        // is drawn above it.
        this.addView(this.contentLayer, new FrameLayout.LayoutParams(-1, -1));
        if (showCloseButton) {
            final ImageView closeButton = new ImageView(context);
            closeButton.setImageResource(2131165287);
            closeButton.setColorFilter((service.keyboardTheme == ThemeMode.DARK) ? Color.rgb(190, 190, 192) : Color.rgb(105, 105, 112));
            closeButton.setPadding(service.dp(9), service.dp(9), service.dp(9), service.dp(9));
            final GradientDrawable background = new GradientDrawable();
            background.setShape(0);
            // A 19 dp radius on a 38 dp square button rounds it into a circle.
            background.setCornerRadius((float) service.dp(19));
            background.setColor((service.keyboardTheme == ThemeMode.DARK) ? Color.rgb(44, 44, 46) : Color.rgb(235, 235, 239));
            closeButton.setBackground(background);
            closeButton.setContentDescription("Hide floating keyboard");
            closeButton.setOnClickListener(view -> this.closeAction.invoke());
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(service.dp(38), service.dp(38), 8388661);
            params.topMargin = service.dp(10);
            params.setMarginEnd(service.dp(7));
            this.addView(closeButton, params);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only a touch starting in the top-left drag handle area is intercepted.
        return event.getActionMasked() == 0 ? ((boolean) this.visibilityCheck.get() && event.getX() <= this.service.dp(156) && event.getY() <= this.service.dp(58)) : this.dragging;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        final boolean b = true;
        final boolean inHandle = (boolean) this.visibilityCheck.get() && event.getX() <= this.service.dp(156) && event.getY() <= this.service.dp(58);
        switch (event.getActionMasked()) {
            case 1:
            case 3:
                // An up or cancel event ends any drag.
                this.dragging = false;
                break;
            case 0:
                this.dragging = inHandle;
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                float x;
                if (this.service.overlayLayoutParams != null) {
                    x = (float) this.service.overlayLayoutParams.x;
                } else {
                    x = 0.0f;
                }
                this.startX = x;
                float y;
                if (this.service.overlayLayoutParams != null) {
                    y = (float) this.service.overlayLayoutParams.y;
                } else {
                    y = 0.0f;
                }
                this.startY = y;
                // Returning false when the touch is outside the handle means this view receives no
                // further events from that gesture.
                return this.dragging;
            case 2:
                if (this.dragging) {
                    // The new position is the start position plus the finger's travel: with
                    // overlay x 100, a down at raw x 300 and the finger now at 340, x becomes 140.
                    this.moveAction.invoke(Integer.valueOf((int) (event.getRawX() + this.startX - this.downRawX)), Integer.valueOf((int) (event.getRawY() + this.startY - this.downRawY)));
                }
                break;
        }
        return b;
    }
}
