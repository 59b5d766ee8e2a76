/*
 * Long-pressing an item toggles its tag in the MarketingActivity selection, except for a common
 * item whose tag is "common", which is never toggled.
 */
package app.ime.ui;

import android.view.View;

import com.weike.ime.MarketingActivity;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MarketingActivity activity;
    public final String tag;
    public final boolean isCommon;

    public ItemLongClickListener(boolean z, String str, MarketingActivity marketingActivity) {
        this.isCommon = z;
        this.tag = str;
        this.activity = marketingActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.isCommon) {
            String str = this.tag;
            if (kotlin.jvm.internal.Intrinsics.areEqual(str, "common")) {
                // The press is still consumed here, so the item's click handler does not fire as
                // well.
                return true;
            }
            int i = MarketingActivity.classInitMarker;
            this.activity.toggleSelection(str);
            return true;
        }
        int i2 = MarketingActivity.classInitMarker;
        this.activity.toggleSelection(this.tag);
        return true;
    }
}
