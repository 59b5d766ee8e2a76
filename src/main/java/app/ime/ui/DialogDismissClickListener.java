/*
 * A click listener that dismisses the dialog it holds. The kind value selects a branch in onClick,
 * and every branch ends by calling dismiss on that same dialog.
 */
package app.ime.ui;

import android.app.Dialog;
import android.view.View;

import com.weike.ime.MainActivity;

public final class DialogDismissClickListener implements View.OnClickListener {
    /**
     * Only picks the switch branch. Any value outside 0 to 3 falls to the default branch, which
     * dismisses the same way, so no value leaves the dialog open.
     */
    public final int kind;
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                int i = MainActivity.classInitMarker;
                dialog.dismiss();
                break;
            case 1:
                int i2 = MainActivity.classInitMarker;
                dialog.dismiss();
                break;
            case 2:
                int i3 = MainActivity.classInitMarker;
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
