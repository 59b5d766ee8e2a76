/*
 * Forwards each button click of the birth-date dialog to a DialogClickHandler2 built once from the
 * birth-date field, age field and activity.
 */
package app.ime.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.weike.ime.MarketingActivity;

/** ClickDispatcher2's name for "清除日期" of the birth-date picker: DialogClickHandler2 type 1. */
public final class ClearDateListener implements DialogInterface.OnClickListener {
    private final DialogClickHandler2 handler;

    public ClearDateListener(EditText birth, EditText age, MarketingActivity activity) {
        this.handler = new DialogClickHandler2(birth, age, activity);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Passes dialog and which through unchanged.
        handler.onClick(dialog, which);
    }
}
