/*
 * Adapts the date picker's callback: each onDateSet is passed, with the same picker and date
 * fields, to one DatePickerListener built at construction from the birth field, age field and
 * activity.
 */
package app.ime.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.weike.ime.MarketingActivity;

/** The birth-date picker's listener as ClickDispatcher2 names it: DatePickerListener. */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DatePickerListener target;

    public DateSetListener(EditText birth, EditText age, MarketingActivity activity) {
        this.target = new DatePickerListener(birth, age, activity);
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        // month comes from DatePickerDialog zero-based and is forwarded unchanged.
        target.onDateSet(picker, year, month, day);
    }
}
