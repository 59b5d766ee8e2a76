package app.ime.ui;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weike.ime.MarketingActivity;

import java.util.List;

/**
 * Runs on each search text change. It stores the query on the activity, then filters the customer
 * list again.
 */
public final class SearchTextCallback implements A1.l_2 {
    public final MarketingActivity activity;
    public final LinearLayout container;
    public final B1.r_2 customersRef;
    public final List items;
    public final TextView textView;
    public final ListView listView;
    public final FilterListener filterListener;

    public SearchTextCallback(B1.r_2 customersRef, FilterListener filterListener, LinearLayout linearLayout, ListView listView, TextView textView, MarketingActivity marketingActivity, List items) {
        this.activity = marketingActivity;
        this.container = linearLayout;
        this.customersRef = customersRef;
        this.items = items;
        this.textView = textView;
        this.listView = listView;
        this.filterListener = filterListener;
    }

    @Override
    public final Object i(Object obj) {
        String str = (String) obj;
        int pageHome = MarketingActivity.PAGE_HOME;
        B1.j_2.e("it", str);
        MarketingActivity marketingActivity = this.activity;
        // customerQuery is stored before filterCustomers runs, because the query is not among that
        // call's arguments.
        marketingActivity.customerQuery = str;
        MarketingActivity.filterCustomers(customersRef, filterListener, container, listView, textView, marketingActivity, items);
        return m1.h_2.a;
    }
}
