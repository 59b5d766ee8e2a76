/*
 * Wraps one of two deferred actions behind Function0, and which constructor was used decides the
 * action. The MainActivity form opens a single-choice list for picking a chat relation and passes
 * the pick to RelationChoice. The MarketingActivity form applies the product and stage chosen in
 * two spinners to one stored customer. Fields mean different things per kind, so invoke casts each
 * one by kind, and those casts only hold for objects built by the matching constructor.
 */
package app.ime.ui;

import android.widget.EditText;
import android.widget.Spinner;

import app.customer.ClientRecord;
import app.customer.Product;
import app.customer.SalesRepository;
import kotlin.collections.CollectionsKt;
import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;
import kotlin.jvm.functions.Function0;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActionRunner implements Function0 {
    /**
     * 0 for the relation chooser and 1 for the customer update; invoke treats any value other than
     * 0 as the update.
     */
    public final int kind;
    public final AppCompatActivity host;
    public final List items;
    public final Serializable data;
    public final Object primary;
    public final Object subject;
    public final Object secondary;

    public ActionRunner(MainActivity mainActivity, List list, Ref.ObjectRef selected, Ref.ObjectRef holder, EditText editText, Ref.ObjectRef holder2) {
        this.kind = 0;
        this.host = mainActivity;
        this.items = list;
        this.data = selected;
        this.primary = holder;
        this.subject = editText;
        this.secondary = holder2;
    }

    public ActionRunner(MarketingActivity marketingActivity, ArrayList arrayList, Spinner spinner, List list, Spinner spinner2, String str) {
        this.kind = 1;
        this.host = marketingActivity;
        this.data = arrayList;
        this.primary = spinner;
        this.items = list;
        this.secondary = spinner2;
        this.subject = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.host;
                Ref.ObjectRef selected = (Ref.ObjectRef) this.data;
                // The preselected index is items.indexOf of the current selection, so a selection
                // no longer in the list gives -1. RelationChoice receives the selection Ref, the
                // list, both holder Refs and the EditText.
                mainActivity.dialogs().showOptionList("选择聊天关系", "为不同聊天对象配置独立的提示词。", this.items, this.items.indexOf(selected.element), new RelationChoice(selected, this.items, (Ref.ObjectRef) this.primary, (EditText) this.subject, (Ref.ObjectRef) this.secondary));
                return Unit.INSTANCE;
            }
            default: {
                MarketingActivity marketingActivity = (MarketingActivity) this.host;
                // store is a lateinit-style property: the null check throws
                // UninitializedPropertyAccessException when it was never set, and the trailing
                // throw null is never reached.
                SalesRepository store = marketingActivity.store;
                if (store == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                String str = (String) this.subject;
                Iterator it = store.loadCustomers().iterator();
                Object next;
                while (true) {
                    if (!it.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it.next();
                    // Linear search by id where the first match wins; no match leaves next null
                    // and the save is refused.
                    if (((ClientRecord) next).id.equals(str)) {
                        break;
                    }
                }
                ClientRecord clientRecord = (ClientRecord) next;
                if (clientRecord == null) {
                    throw new IllegalArgumentException("\u5ba2\u6237\u5df2\u4e0d\u5b58\u5728");
                }
                // The product is read from the list captured at construction, then rechecked
                // against a fresh loadProducts. A product deleted since the spinner was filled is
                // therefore rejected with an IllegalArgumentException instead of being saved.
                String str2 = ((Product) ((ArrayList) this.data).get(((Spinner) this.primary).getSelectedItemPosition())).id;
                SalesRepository store2 = marketingActivity.store;
                if (store2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                Iterator it2 = store2.loadProducts().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        throw new IllegalArgumentException("\u4ea7\u54c1\u5df2\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
                    }
                    if (((Product) it2.next()).id.equals(str2)) {
                        break;
                    }
                }
                // Only the chosen product id and the stage string from items at the second
                // spinner's position are passed to copy; every other argument is null.
                ClientRecord updated = ClientRecord.copy(clientRecord, null, str2, (String) this.items.get(((Spinner) this.secondary).getSelectedItemPosition()), null, null, null, null, null, null, 8179);
                SalesRepository store3 = marketingActivity.store;
                if (store3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                // The customer list is reloaded and mapped one to one, swapping in the updated
                // record wherever the id matches, so order and size are kept; e.g. three customers
                // with the target second stay three, with the new record second.
                ArrayList customers = store3.loadCustomers();
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(customers, 10));
                for (Object obj : customers) {
                    if (((ClientRecord) obj).id.equals(str)) {
                        obj = updated;
                    }
                    arrayList.add(obj);
                }
                store3.saveCustomers(arrayList);
                return Unit.INSTANCE;
            }
        }
    }
}
