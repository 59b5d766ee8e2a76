/*
 * Makes a panel visible when a touch lifts (action 1 is ACTION_UP), then returns false so the
 * touched view still handles the event.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public final class VisibilityTouchListener implements View.OnTouchListener {
    public final LinearLayout panel;

    public VisibilityTouchListener(LinearLayout panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == 1) {
            panel.setVisibility(0);
        }
        return false;
    }
}
