/*
 * Cleans up after a dialog closes, for one of two owners chosen by kind. Kind 0 treats the owner
 * as a MarketingActivity and clears its dialog field. Any other kind treats the owner as the input
 * method service and hands the closed dialog and the interface to the service's static
 * onDialogDismissed.
 */
package app.ime.ui;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.weike.ime.MarketingActivity;
import com.weike.ime.ime.WeikeInputMethodService;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    /**
     * Must be the concrete type that kind expects, or the cast in onDismiss throws
     * ClassCastException.
     */
    public final ContextWrapper owner;
    public final Dialog dialog;

    public DialogDismissHandler(ContextWrapper contextWrapper, Dialog dialog, int i) {
        this.kind = i;
        this.owner = contextWrapper;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                MarketingActivity marketingActivity = (MarketingActivity) this.owner;
                // Clears the field only while it still points at this dialog. Closing an older
                // dialog after a newer one was stored in the field then leaves the newer reference
                // in place.
                if (marketingActivity.dialog == this.dialog) {
                    marketingActivity.dialog = null;
                    break;
                }
                break;
            default:
                Dialog dialog = this.dialog;
                WeikeInputMethodService.onDialogDismissed((WeikeInputMethodService) this.owner, dialog, dialogInterface);
                break;
        }
    }
}
