/*
 * Reacts to a new search string on the document list by storing it in the activity's documentQuery
 * and rerunning MarketingActivity.filterDocuments with the list state captured when the callback
 * was built. The draft reference, both lists, the container, list view, adapter and keepTitle flag
 * are passed through unchanged on every call.
 */
package app.ime.ui;

import android.widget.LinearLayout;
import android.widget.ListView;

import com.weike.ime.MarketingActivity;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MarketingTextCallback implements Function1 {
    public final MarketingActivity activity;

    public final Ref.ObjectRef draft;

    public final boolean keepTitle;

    public final ArrayList items;

    public final ArrayList list;

    public final LinearLayout container;

    public final ListView listView;

    public final MarketingListAdapter adapter;

    public MarketingTextCallback(Ref.ObjectRef draft, MarketingListAdapter adapter, LinearLayout container, ListView listView, MarketingActivity activity, ArrayList items, ArrayList list, boolean keepTitle) {
        this.activity = activity;
        this.draft = draft;
        this.keepTitle = keepTitle;
        this.items = items;
        this.list = list;
        this.container = container;
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        int page = MarketingActivity.PAGE_HOME;
        Intrinsics.checkNotNullParameter(it, "it");
        MarketingActivity marketingActivity = this.activity;
        // The query is stored before filtering, so the field already holds the new text when
        // filterDocuments runs.
        marketingActivity.documentQuery = it;
        MarketingActivity.filterDocuments(this.draft, this.adapter, this.container, this.listView, marketingActivity, this.items, this.list, this.keepTitle);
        return Unit.INSTANCE;
    }
}
