/*
 * Runs on each change of the customer search text. It stores the query in the activity, then
 * re-filters the customer list through MarketingActivity.filterCustomers, using the shared
 * reference, adapter, container, list view, text view and item list captured at construction. It
 * returns Unit.
 */
package app.ime.ui;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weike.ime.MarketingActivity;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SearchTextCallback implements Function1 {
    public final MarketingActivity activity;
    public final LinearLayout container;
    public final Ref.ObjectRef customersRef;
    public final List items;
    public final TextView textView;
    public final ListView listView;
    public final ClientListAdapter filterListener;

    public SearchTextCallback(Ref.ObjectRef customersRef, ClientListAdapter filterListener, LinearLayout linearLayout, ListView listView, TextView textView, MarketingActivity marketingActivity, List items) {
        this.activity = marketingActivity;
        this.container = linearLayout;
        this.customersRef = customersRef;
        this.items = items;
        this.textView = textView;
        this.listView = listView;
        this.filterListener = filterListener;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        int pageHome = MarketingActivity.PAGE_HOME;
        // A null query throws here, before the activity's stored query changes.
        Intrinsics.checkNotNullParameter(str, "it");
        MarketingActivity marketingActivity = this.activity;
        // Stored first, so the activity already holds the new query by the time filtering runs.
        marketingActivity.customerQuery = str;
        MarketingActivity.filterCustomers(customersRef, filterListener, container, listView, textView, marketingActivity, items);
        return Unit.INSTANCE;
    }
}
