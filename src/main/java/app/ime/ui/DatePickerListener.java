/*
 * Fills the birthday field from a date-picker choice, then has the activity recompute the age
 * field from the new text.
 */
package app.ime.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.weike.ime.MarketingActivity;

import java.time.LocalDate;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final EditText birthdayField;
    public final EditText ageField;

    public DatePickerListener(EditText editText, EditText editText2, MarketingActivity marketingActivity) {
        this.birthdayField = editText;
        this.ageField = editText2;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        int pageHome = MarketingActivity.PAGE_HOME;
        // DatePicker months are zero-based
        String string = LocalDate.of(year, month + 1, dayOfMonth).toString();
        EditText editText = this.birthdayField;
        editText.setText(string);
        // Runs after setText so that the age is derived from the date just written, not the
        // previous one.
        MarketingActivity.bindAgeToBirthday(editText, ageField);
    }
}
