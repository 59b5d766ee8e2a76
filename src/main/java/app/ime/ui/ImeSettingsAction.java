/*
 * A Function0 for two groups of actions, picked by mode. Modes 0 and 1 are input-method helpers,
 * mode 0 from a main-screen dialog and mode 1 from the marketing screen; any other mode deletes
 * selected products or documents from the sales store. The boolean chooses between the two actions
 * of each group, and its meaning is reversed between mode 0 and mode 1.
 */
package app.ime.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import app.customer.Document;
import app.customer.Product;
import app.customer.SalesRepository;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ImeSettingsAction implements Function0 {
    public final int mode;
    public final Object host;
    /**
     * In mode 0, true opens input method settings and false shows the picker; mode 1 does the
     * reverse; in other modes, true deletes products and false deletes documents.
     */
    public final boolean showSettings;
    /**
     * Mode 0 stores the MainActivity here and mode 1 an InputMethodManager, used when the flag is
     * true; other modes store a Set of ids to delete.
     */
    public final Object context;

    public ImeSettingsAction(Dialog dialog, boolean showSettings, MainActivity mainActivity) {
        this.mode = 0;
        this.host = dialog;
        this.showSettings = showSettings;
        this.context = mainActivity;
    }

    public ImeSettingsAction(boolean showSettings, MarketingActivity activity, Object context, int mode) {
        this.mode = mode;
        this.showSettings = showSettings;
        this.host = activity;
        this.context = context;
    }

    // mode 0/1：打开输入法设置或输入法选择器；其他：删除选中的产品或文档
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        boolean bl = this.showSettings;
        switch (this.mode) {
            default: {
                Set set = (Set) this.context;
                MarketingActivity activity = (MarketingActivity) this.host;
                if (bl) {
                    SalesRepository store = activity.store;
                    if (store == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    ArrayList arrayList = store.loadProducts();
                    ArrayList arrayList2 = new ArrayList<>();
                    // Keeps every product whose id is not in the set, so ids missing from the
                    // store are ignored, and an empty set saves the list unchanged.
                    for (Object product : arrayList) {
                        if (set.contains(((Product) product).id)) continue;
                        arrayList2.add(product);
                    }
                    store.saveProducts(arrayList2);
                    SalesRepository currentStore = activity.store;
                    if (currentStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // If the currently selected product was deleted, the selection falls back to
                    // the product id "common".
                    if (CollectionsKt.contains(set, currentStore.buildContext().product.id)) {
                        SalesRepository selectStore = activity.store;
                        if (selectStore == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        selectStore.selectProduct("common");
                    }
                } else {
                    SalesRepository store = activity.store;
                    if (store == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    ArrayList arrayList = store.loadDocuments();
                    ArrayList arrayList3 = new ArrayList<>();
                    for (Object document : arrayList) {
                        if (set.contains(((Document) document).id)) continue;
                        arrayList3.add(document);
                    }
                    store.saveDocuments(arrayList3);
                }
                // The selection is cleared after either kind of delete.
                activity.selectedDocIds.clear();
                break;
            }
            case 1: {
                int page = MarketingActivity.PAGE_HOME;
                if (bl) {
                    ((InputMethodManager) this.context).showInputMethodPicker();
                } else {
                    Intent intent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
                    ((MarketingActivity) this.host).startActivity(intent);
                }
                break;
            }
            // The dialog is dismissed before settings open or the picker shows.
            case 0: {
                int page = MainActivity.classInitMarker;
                ((Dialog) this.host).dismiss();
                Context activity = (MainActivity) this.context;
                if (bl) {
                    Intent intent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
                    activity.startActivity(intent);
                } else {
                    // The picker is reached through the activity's system InputMethodManager.
                    activity.getSystemService(InputMethodManager.class).showInputMethodPicker();
                }
            }
        }
        return unit;
    }
}
