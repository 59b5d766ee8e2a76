package app.ime.ui;

import android.view.MenuItem;

import com.weike.ime.MarketingActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final MarketingActivity activity;

    public MenuItemClickHandler(MarketingActivity marketingActivity, int kind) {
        this.kind = kind;
        this.activity = marketingActivity;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        String string;
        MarketingActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = MarketingActivity.PAGE_HOME;
                // Throws if a null item is passed; the item itself is not used further.
                Intrinsics.checkNotNullParameter(menuItem, "it");
                MarketingActivity.showCreateDialog(activity);
                return true;
            case 1:
                int i2 = MarketingActivity.PAGE_HOME;
                Intrinsics.checkNotNullParameter(menuItem, "it");
                String str = activity.folderId;
                // With no open folder, the category falls back to "common". For example, folderId
                // "f1" gives category "f1", and null gives "common".
                if (str == null) {
                    string = "common";
                } else {
                    string = str;
                }
                activity.category = string;
                // category is written first, so it holds the current folder when the editor is
                // opened.
                MarketingActivity.showDocumentEditor(activity, null, null, 3);
                return true;
            default:
                int i3 = MarketingActivity.PAGE_HOME;
                Intrinsics.checkNotNullParameter(menuItem, "it");
                String str2 = activity.folderId;
                if (str2 == null) {
                    string = "common";
                } else {
                    string = str2;
                }
                activity.category = string;
                activity.importName = null;
                // The category set above is in place before the launcher starts.
                activity.exportLauncher.launch(new String[]{"*/*"});
                return true;
        }
    }
}
