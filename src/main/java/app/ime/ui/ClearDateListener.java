package app.ime.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.weike.ime.MarketingActivity;

/** "清除日期" of the birth-date picker (type 1 of DialogClickHandler2): empties birth date and age, then rebinds them. */
public final class ClearDateListener implements DialogInterface.OnClickListener {
    public final EditText birth;
    public final EditText age;

    public ClearDateListener(EditText birth, EditText age, MarketingActivity activity) {
        this.birth = birth;
        this.age = age;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        birth.setText("");
        age.setText("");
        MarketingActivity.bindAgeToBirthday(birth, age);
    }
}
