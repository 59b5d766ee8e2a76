package app.ime.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weike.ime.MainActivity;

/**
 * ScreenBuilder's click handler (ClickDispatcher2 kinds 0 and 1 without the marketing kinds):
 * 0 opens or closes the custom-model panel (opening resets the model-type tabs); 1 focuses the
 * trial field and shows the keyboard when Weike is the active input method.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final MainActivity activity;
    public final Object third;

    public ClickHandler(int kind, LinearLayout panel, MainActivity activity, ImageView icon) {
        this.kind = kind;
        this.first = panel;
        this.activity = activity;
        this.third = icon;
    }

    public ClickHandler(EditText field, InputMethodManager imm, MainActivity activity) {
        this.kind = 1;
        this.first = field;
        this.activity = activity;
        this.third = imm;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            LinearLayout panel = (LinearLayout) first;
            boolean wasVisible = panel.getVisibility() == View.VISIBLE;
            // ModelSettingsBuilder keeps the model-type tabs as modelTypeTabs (read as candidateAdapter here before).
            if (!wasVisible && activity.modelTypeTabs != null) {
                activity.modelTypeTabs.select(0, false);
            }
            MainActivity.setExpanded((ImageView) third, panel, !wasVisible);
            return;
        }
        InputMethodManager imm = (InputMethodManager) third;
        EditText field = (EditText) first;
        field.requestFocus();
        if (MainActivity.isImeActive(imm, activity)) {
            field.setSelection(field.getText().length());
            imm.showSoftInput(field, 1);
        }
    }
}
