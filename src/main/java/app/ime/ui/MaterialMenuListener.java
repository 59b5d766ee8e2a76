package app.ime.ui;

import android.view.MenuItem;

import app.customer.ClientRecord;
import com.weike.ime.MarketingActivity;

/** The client's "+" menu as ActionClickListener2 names it: the same entries as DocumentMenuListener (0 write, 1 import). */
public final class MaterialMenuListener implements MenuItem.OnMenuItemClickListener {
    public final DocumentMenuListener target;

    public MaterialMenuListener(MarketingActivity activity, ClientRecord client, int kind) {
        this.target = new DocumentMenuListener(activity, client, kind);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return target.onMenuItemClick(item);
    }
}
