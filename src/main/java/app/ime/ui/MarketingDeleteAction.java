/*
 * Two-step deletion of a customer material. Action 0 asks the activity to confirm and passes a new
 * instance with action 1 as the confirm callback. Action 1 performs the removal: it loads every
 * material from the activity's analysis store, keeps those whose id differs from this material's
 * id, and saves the kept list back.
 */
package app.ime.ui;

import com.weike.ime.MarketingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.customer.CustomerMaterial;
import app.customer.CustomerStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MarketingDeleteAction implements Function0 {
    public final CustomerMaterial material;
    public final MarketingActivity activity;
    /**
     * 0 shows the confirmation; any other value deletes immediately, with no further prompt.
     */
    public final int action;

    public MarketingDeleteAction(MarketingActivity marketingActivity, CustomerMaterial customerMaterial, int action) {
        this.action = action;
        this.activity = marketingActivity;
        this.material = customerMaterial;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        CustomerMaterial customerMaterial = this.material;
        MarketingActivity marketingActivity = this.activity;
        int action = this.action;
        switch (action) {
            case 0:
                int pageHome = MarketingActivity.PAGE_HOME;
                marketingActivity.confirmDelete("删除这份客户资料？", new MarketingDeleteAction(marketingActivity, customerMaterial, 1));
                return unit;
            default:
                int pageHome2 = MarketingActivity.PAGE_HOME;
                CustomerStore customerStoreGetAnalysisStore = marketingActivity.getAnalysisStore();
                String id = customerMaterial.id;
                // Calling getClass on a null store throws, so a missing store fails here, before
                // anything is loaded.
                customerStoreGetAnalysisStore.getClass();
                List jsonMaterials = customerStoreGetAnalysisStore.loadMaterials();
                ArrayList arrayList = new ArrayList();
                Iterator it = jsonMaterials.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // Every entry whose id matches is dropped, including duplicates; if none
                    // matches, the saved list has the same contents as the loaded one.
                    if (!((CustomerMaterial) next).id.equals(id)) {
                        arrayList.add(next);
                    }
                }
                // The whole filtered list replaces the stored one rather than removing a single
                // entry in place.
                customerStoreGetAnalysisStore.saveMaterials(arrayList);
                return unit;
        }
    }
}
