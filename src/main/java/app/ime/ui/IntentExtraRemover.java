/*
 * A dialog button listener that removes launch extras from a held Intent. Kind 0 removes only
 * marketing_page; any other kind also removes marketing_create_customer.
 */
package app.ime.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.weike.ime.MarketingActivity;

public final class IntentExtraRemover implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * removeExtra changes this Intent object itself, so any code holding the same object sees the
     * keys gone afterwards.
     */
    public final Intent intent;

    public IntentExtraRemover(Intent intent, int i) {
        this.kind = i;
        this.intent = intent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not read, so every button wired to this listener performs the same
        // removal.
        Intent intent = this.intent;
        switch (this.kind) {
            case 0:
                int i2 = MarketingActivity.PAGE_HOME;
                intent.removeExtra("marketing_page");
                break;
            default:
                int i3 = MarketingActivity.PAGE_HOME;
                intent.removeExtra("marketing_page");
                intent.removeExtra("marketing_create_customer");
                break;
        }
    }
}
