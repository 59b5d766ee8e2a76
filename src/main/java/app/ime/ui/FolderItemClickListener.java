/*
 * Handles taps on a list that shows either folders or documents, depending on folderMode. While
 * any documents are selected, a tap toggles selection. Otherwise a folder tap opens that folder
 * and a document tap opens its editor. The tapped id is read from the shared items reference at
 * click time.
 */
package app.ime.ui;

import android.view.View;
import android.widget.AdapterView;

import app.customer.Document;

import com.weike.ime.MarketingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Holds the current list of ids. position indexes into its element, so that list must stay
     * aligned with the adapter's rows.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef items;
    public final MarketingActivity activity;
    public final boolean folderMode;
    public final ArrayList catalog;

    public FolderItemClickListener(kotlin.jvm.internal.Ref.ObjectRef items, MarketingActivity marketingActivity, boolean folderMode, ArrayList catalog) {
        this.items = items;
        this.activity = marketingActivity;
        this.folderMode = folderMode;
        this.catalog = catalog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int homePage = MarketingActivity.PAGE_HOME;
        String selected = (String) ((List) this.items.element).get(position);
        MarketingActivity marketingActivity = this.activity;
        if (!marketingActivity.selectedDocIds.isEmpty()) {
            // In folder mode the common folder cannot be toggled, so tapping it during selection
            // does nothing.
            if (!this.folderMode || !kotlin.jvm.internal.Intrinsics.areEqual(selected, "common")) {
                marketingActivity.toggleSelection(selected);
                return;
            }
            return;
        }
        if (this.folderMode) {
            marketingActivity.folderId = selected;
            marketingActivity.category = selected;
            // Opening a folder clears the search query before render.
            marketingActivity.documentQuery = "";
            marketingActivity.render();
            return;
        }
        // Linear search by id: the first document with a matching id wins, and an id with no match
        // leaves the tap without effect.
        Iterator it = this.catalog.iterator();
        Object match;
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(((Document) match).id, selected)) {
                break;
            }
        }
        Document document = (Document) match;
        if (document != null) {
            MarketingActivity.showDocumentEditor(marketingActivity, document, null, 2);
        }
    }
}
