package app.ime.ui;

import android.view.View;
import android.widget.AdapterView;

import app.customer.ClientRecord;
import com.weike.ime.MarketingActivity;

import java.util.List;

public final class MarketingItemClickListener2 implements AdapterView.OnItemClickListener {
    public final MarketingActivity activity;
    public final B1.r_2 customersRef;

    public MarketingItemClickListener2(B1.r_2 customersRef, MarketingActivity marketingActivity) {
        this.activity = marketingActivity;
        this.customersRef = customersRef;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int pageHome = MarketingActivity.PAGE_HOME;
        MarketingActivity marketingActivity = this.activity;
        marketingActivity.hideKeyboard();
        // position indexes whatever list customersRef.f holds now. That list must match the
        // adapter's rows, or the wrong id is selected or get throws.
        marketingActivity.selectedCustomer = ((ClientRecord) ((List) customersRef.f).get(position)).id;
        marketingActivity.render();
    }
}
