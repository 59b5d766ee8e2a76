/*
 * When an AlertDialog becomes visible, sets a new click handler on its positive button. The
 * handler is an ActionClickListener built from the same callback, dialog, scroll view, message
 * view and activity that were captured here.
 */
package app.ime.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weike.ime.MarketingActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    /**
     * Not called here; it is passed unchanged to the ActionClickListener that runs on a
     * positive-button click.
     */
    public final kotlin.jvm.functions.Function0 onDone;
    public final MarketingActivity activity;
    public final TextView messageView;
    public final ScrollView scrollView;

    public DialogShowListener(kotlin.jvm.functions.Function0 actionSupplier, AlertDialog alertDialog, ScrollView scrollView, TextView textView, MarketingActivity marketingActivity) {
        this.dialog = alertDialog;
        this.onDone = actionSupplier;
        this.activity = marketingActivity;
        this.messageView = textView;
        this.scrollView = scrollView;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        int i = MarketingActivity.PAGE_HOME;
        AlertDialog alertDialog = this.dialog;
        // getButton(-1) is BUTTON_POSITIVE. The button exists only once the dialog is shown, which
        // is why this runs in onShow. Setting the View listener directly replaces AlertDialog's
        // own handler, so a click no longer dismisses the dialog by itself.
        alertDialog.getButton(-1).setOnClickListener(new ActionClickListener(this.onDone, alertDialog, this.scrollView, this.messageView, this.activity));
    }
}
