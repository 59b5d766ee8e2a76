/*
 * The click flips a BooleanRef shared with the code that built this listener, so every holder of
 * that ref sees the new value. The view argument is never read. The hint is hidden on every click,
 * and nothing in this class shows it again.
 */
package app.ime.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weike.ime.MainActivity;
import kotlin.jvm.internal.Ref;

/**
 * 点击时翻转标志、隐藏提示，并按新状态刷新相关视图。
 */
public final class PasswordVisibilityToggle implements View.OnClickListener {
    /**
     * A BooleanRef rather than a plain boolean, so this listener and its creator share one mutable
     * value.
     */
    public final Ref.BooleanRef visible;
    public final TextView hintView;
    public final TextView passwordField;
    public final TextView toggleHint;
    public final Button toggleButton;
    public final TextView statusView;

    public PasswordVisibilityToggle(Ref.BooleanRef polishState, TextView textView, TextView textView2, TextView textView3, Button button, TextView textView4) {
        this.visible = polishState;
        this.hintView = textView;
        this.passwordField = textView2;
        this.toggleHint = textView3;
        this.toggleButton = button;
        this.statusView = textView4;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = MainActivity.classInitMarker;
        Ref.BooleanRef polishState = this.visible;
        polishState.element = !polishState.element;
        // 8 is View.GONE, so the hint also stops taking layout space.
        hintView.setVisibility(8);
        // Runs after the flip, so updateModeViews reads the new value. For example, false becomes
        // true first and the views are then refreshed for true.
        MainActivity.updateModeViews(this.passwordField, polishState, this.toggleHint, this.toggleButton, this.statusView);
    }
}
