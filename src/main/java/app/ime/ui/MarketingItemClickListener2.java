/*
 * Selects the customer whose row was tapped, taking the id from the list held in a shared
 * reference, then hides the keyboard and re-renders.
 */
package app.ime.ui;

import android.view.View;
import android.widget.AdapterView;

import app.customer.ClientRecord;
import com.weike.ime.MarketingActivity;

import java.util.List;
import kotlin.jvm.internal.Ref;

public final class MarketingItemClickListener2 implements AdapterView.OnItemClickListener {
    public final MarketingActivity activity;
    /**
     * Read on every click, so whatever list the reference holds at that moment is the one the
     * position indexes.
     */
    public final Ref.ObjectRef customersRef;

    public MarketingItemClickListener2(Ref.ObjectRef customersRef, MarketingActivity marketingActivity) {
        this.activity = marketingActivity;
        this.customersRef = customersRef;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int pageHome = MarketingActivity.PAGE_HOME;
        MarketingActivity marketingActivity = this.activity;
        marketingActivity.hideKeyboard();
        // The position must be valid for the current list or get throws.
        marketingActivity.selectedCustomer = ((ClientRecord) ((List) customersRef.element).get(position)).id;
        marketingActivity.render();
    }
}
