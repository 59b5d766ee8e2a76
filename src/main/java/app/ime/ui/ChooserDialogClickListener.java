package app.ime.ui;

import android.content.DialogInterface;

import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;

/**
 * Type 0 opens MainActivity's file picker. Any other type runs the A1.a_2 callback held as target.
 */
public final class ChooserDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public ChooserDialogClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ((MainActivity) obj).fileLauncher.launch("*/*");
                break;
            default:
                int i2 = MarketingActivity.classInitMarker;
                ((kotlin.jvm.functions.Function0) obj).invoke();
                break;
        }
    }
}
