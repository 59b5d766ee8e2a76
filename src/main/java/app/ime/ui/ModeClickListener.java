/*
 * Handles a click on a button bound to a fixed index. Kind 0 selects that index in a
 * SegmentedTabBar; any other kind switches the marketing activity to that page and redraws it.
 */
package app.ime.ui;

import android.view.KeyEvent;
import android.view.View;

import com.weike.ime.MarketingActivity;

public final class ModeClickListener implements View.OnClickListener {

    public final int kind;

    public final KeyEvent.Callback target;

    public final int index;

    public ModeClickListener(KeyEvent.Callback callback, int index, int kind) {
        this.kind = kind;
        this.target = callback;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        KeyEvent.Callback callback = this.target;
        switch (this.kind) {
            case 0:
                ((SegmentedTabBar) callback).setSelectedIndex(index, true);
                break;
            default:
                MarketingActivity marketingActivity = (MarketingActivity) callback;
                marketingActivity.hideKeyboard();
                // Page-scoped state is reset so the new page starts with no selected documents and
                // no folder. The selected customer survives only when switching to page 2.
                marketingActivity.page = index;
                marketingActivity.selectedDocIds.clear();
                marketingActivity.folderId = null;
                if (index != 2) {
                    marketingActivity.selectedCustomer = null;
                }
                // Rendering comes last so it sees the page and every reset made above.
                marketingActivity.render();
                break;
        }
    }
}
