package app.ime.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weike.ime.MainActivity;

/**
 * ScreenBuilder's name for ClickDispatcher2 kinds 0 and 1: 0 opens or closes the custom-model panel
 * (opening resets the model-type tabs); 1 focuses the trial field and shows the keyboard when Weike is
 * the active input method.
 */
public final class ClickHandler implements View.OnClickListener {
    public final ClickDispatcher2 dispatcher;

    public ClickHandler(int kind, LinearLayout panel, MainActivity activity, ImageView icon) {
        this.dispatcher = new ClickDispatcher2(kind, panel, activity, icon);
    }

    public ClickHandler(EditText field, InputMethodManager imm, MainActivity activity) {
        this.dispatcher = new ClickDispatcher2(field, imm, activity);
    }

    @Override
    public void onClick(View view) {
        dispatcher.onClick(view);
    }
}
