/*
 * Handles two menu actions for one client record, chosen by kind. Kind 0 opens the customer editor
 * for the record's id. Any other value stores the record id on the activity and opens a system
 * document picker for an import. Both branches return true, which marks the click as consumed.
 */
package app.ime.ui;

import android.view.MenuItem;

import app.customer.ClientRecord;

import com.weike.ime.MarketingActivity;

public final class DocumentMenuListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final MarketingActivity activity;
    public final ClientRecord record;

    public DocumentMenuListener(MarketingActivity marketingActivity, ClientRecord clientRecord, int i) {
        this.kind = i;
        this.activity = marketingActivity;
        this.record = clientRecord;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MarketingActivity marketingActivity = this.activity;
        ClientRecord clientRecord = this.record;
        switch (this.kind) {
            case 0:
                int i = MarketingActivity.PAGE_HOME;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "it");
                // Only the record's id is passed.
                MarketingActivity.showCustomerEditor(marketingActivity, clientRecord.id, null, null, 6);
                return true;
            default:
                int i2 = MarketingActivity.PAGE_HOME;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "it");
                // Remember the record, then let the user pick a file of any type
                marketingActivity.importName = clientRecord.id;
                // The wildcard MIME type lets the picker offer files of any type.
                String[] strArr = {"*/*"};
                marketingActivity.documentLauncher.launch(strArr);
                return true;
        }
    }
}
