/*
 * Handles a tap on a MarketingActivity list item. Selection mode is on whenever selectedDocIds is
 * non-empty. Outside it, a common item opens its folder and any other item opens its document in
 * the editor. Inside it, the tap toggles the item's tag.
 */
package app.ime.ui;

import android.view.View;

import app.customer.Document;
import com.weike.ime.MarketingActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MarketingItemClickListener implements View.OnClickListener {
    public final MarketingActivity activity;
    public final Document pendingItem;
    public final String tag;
    public final boolean isCommon;

    public MarketingItemClickListener(MarketingActivity activity, boolean isCommon, String str, Document document) {
        this.activity = activity;
        this.isCommon = isCommon;
        this.tag = str;
        this.pendingItem = document;
    }

    @Override
    public final void onClick(View view) {
        boolean z = !this.activity.selectedDocIds.isEmpty();
        String str = this.tag;
        if (!z) {
            if (this.isCommon) {
                MarketingActivity marketingActivity = this.activity;
                // The tag becomes both the folder id and the category, and the query is cleared
                // before render, so the folder appears unfiltered.
                marketingActivity.folderId = str;
                marketingActivity.category = str;
                marketingActivity.documentQuery = "";
                marketingActivity.render();
                return;
            }
            Document document = this.pendingItem;
            // An item with no document does nothing when tapped.
            if (document != null) {
                MarketingActivity.showDocumentEditor(this.activity, document, null, 2);
                return;
            }
            return;
        }
        // In selection mode the "common" entry cannot be selected.
        if (!this.isCommon || !Intrinsics.areEqual(str, "common")) {
            this.activity.toggleSelection(str);
        }
    }
}
