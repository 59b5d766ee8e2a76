/*
 * Starts a drag-and-drop from a long-pressed ImageView in MainActivity, either for a KeyboardMode
 * (mode 0) or for a symbol string (any other mode). It records the view as the activity's
 * draggedView, fades it to 0.55 and shrinks it to 0.92 over 120 ms. It passes the item as the
 * drag's local state so the drop listener can read it back.
 */
package app.ime.ui;

import android.content.ClipData;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import app.assistant2.KeyboardMode;
import com.weike.ime.MainActivity;

public final class DragStartLongClickListener implements View.OnLongClickListener {
    public final int mode;
    public final MainActivity activity;
    public final ImageView view;
    public final Object data;

    public DragStartLongClickListener(MainActivity mainActivity, ImageView imageView, Object obj, int i) {
        this.mode = i;
        this.activity = mainActivity;
        this.view = imageView;
        this.data = obj;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            case 0:
                ImageView imageView = this.view;
                this.activity.draggedView = imageView;
                imageView.animate().alpha(0.55f).scaleX(0.92f).scaleY(0.92f).setDuration(120L).start();
                KeyboardMode keyboardMode = (KeyboardMode) this.data;
                // The clip carries the enum name under the label keyboard_mode, while the enum
                // value itself travels as the local state.
                imageView.startDragAndDrop(ClipData.newPlainText("keyboard_mode", keyboardMode.name()), new View.DragShadowBuilder(imageView), keyboardMode, 0);
                break;
            default:
                ImageView imageView2 = this.view;
                this.activity.draggedView = imageView2;
                ViewPropertyAnimator viewPropertyAnimatorScaleY = imageView2.animate().alpha(0.55f).scaleX(0.92f).scaleY(0.92f);
                if (viewPropertyAnimatorScaleY != null) {
                    ViewPropertyAnimator duration = viewPropertyAnimatorScaleY.setDuration(120L);
                    if (duration != null) {
                        duration.start();
                    }
                }
                String str = (String) this.data;
                // Here the symbol string serves both as the clip text, under the label
                // nine_key_symbol, and as the local state.
                imageView2.startDragAndDrop(ClipData.newPlainText("nine_key_symbol", str), new View.DragShadowBuilder(imageView2), str, 0);
                break;
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
