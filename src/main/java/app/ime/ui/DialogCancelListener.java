/*
 * Turns any cancel of the dialog into a negative-button click on a kind-2
 * MarketingDialogClickListener, so cancelling and the negative button share one path.
 */
package app.ime.ui;

import android.content.DialogInterface;

import com.weike.ime.MarketingActivity;

/** Cancelling the update-check dialog stops the running check (as MarketingDialogClickListener kind 2). */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final MarketingActivity activity;

    public DialogCancelListener(MarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        new MarketingDialogClickListener(activity, 2).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
