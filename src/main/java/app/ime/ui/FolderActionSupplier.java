/*
 * Two actions over the activity's current selection, chosen by kind. Kind 0 renames: it takes the
 * first selected id and looks it up among products when isFolder is true, or among documents
 * otherwise. If found, it opens a form dialog prefilled with the current name and hands the save
 * to NameSaveAction. Any other kind deletes: for folders it first refuses while any document or
 * customer still points at a selected id, then passes the prompt and an ImeSettingsAction built
 * with kind 2 to confirmDelete.
 */
package app.ime.ui;

import android.widget.EditText;
import android.widget.LinearLayout;

import app.customer.ClientRecord;
import app.customer.Document;
import app.customer.Product;
import app.customer.SalesRepository;

import com.weike.ime.MarketingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class FolderActionSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final MarketingActivity activity;
    /**
     * Picks whether ids are matched against products or documents, and whether the delete path
     * runs the emptiness checks before confirming.
     */
    public final boolean isFolder;

    public FolderActionSupplier(MarketingActivity marketingActivity, boolean z, int i) {
        this.kind = i;
        this.activity = marketingActivity;
        this.isFolder = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MarketingActivity marketingActivity = this.activity;
                // CollectionsKt.first throws NoSuchElementException on an empty selection, so
                // rename needs at least one selected id. With several selected, only the first is
                // renamed.
                String str = (String) kotlin.collections.CollectionsKt.first(marketingActivity.selectedDocIds);
                boolean z = this.isFolder;
                String name = null;
                if (z) {
                    SalesRepository salesRepository = marketingActivity.store;
                    if (salesRepository == null) {
                        // store is read as a lateinit property; reading it before it is set throws
                        // UninitializedPropertyAccessException here.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    Product product = null;
                    Iterator it = salesRepository.loadProducts().iterator();
                    while (it.hasNext()) {
                        Product next = (Product) it.next();
                        // The first product whose id matches ends the scan. If none matches, name
                        // stays null.
                        if (next.id.equals(str)) {
                            product = next;
                            break;
                        }
                    }
                    if (product != null) {
                        name = product.name;
                    }
                } else {
                    SalesRepository salesRepository2 = marketingActivity.store;
                    if (salesRepository2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    Document document = null;
                    Iterator it2 = salesRepository2.loadDocuments().iterator();
                    while (it2.hasNext()) {
                        Document next = (Document) it2.next();
                        if (kotlin.jvm.internal.Intrinsics.areEqual(next.id, str)) {
                            document = next;
                            break;
                        }
                    }
                    if (document != null) {
                        name = document.title;
                    }
                }
                // A missing item leaves name null, so the action silently shows nothing and still
                // returns Unit.
                if (name != null) {
                    LinearLayout linearLayoutCreateColumn = marketingActivity.createColumn();
                    EditText editTextCreateEditText = MarketingActivity.createEditText(marketingActivity, "名称", name, 4);
                    linearLayoutCreateColumn.addView(marketingActivity.createLabeledField(editTextCreateEditText, "新名称 *"));
                    // NameSaveAction captures the field, isFolder and the id. The save therefore
                    // targets the same item and list that were searched above, even if the
                    // selection changes while the dialog is open.
                    marketingActivity.showFormDialog("重命名", linearLayoutCreateColumn, null, new NameSaveAction(marketingActivity, editTextCreateEditText, z, str));
                }
                return kotlin.Unit.INSTANCE;
            default:
                MarketingActivity marketingActivity2 = this.activity;
                // toSet drops duplicate ids, so the prompt counts distinct items. For example, a
                // selection of a, b, a gives 删除所选 2 项？, and the same two-element set goes to the
                // action.
                Set setM1 = kotlin.collections.CollectionsKt.toSet(marketingActivity2.selectedDocIds);
                boolean z2 = this.isFolder;
                if (z2) {
                    SalesRepository salesRepository3 = marketingActivity2.store;
                    if (salesRepository3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // 所选文件夹中仍有文档时不能删除
                    ArrayList arrayListLoadDocuments = salesRepository3.loadDocuments();
                    // A document blocks the delete when its product field equals any selected id.
                    // The first hit shows the toast once and returns before any confirmation is
                    // shown.
                    for (Object document : arrayListLoadDocuments) {
                        if (setM1.contains(((Document) document).product)) {
                            marketingActivity2.showToast("仅能删除空文件夹，请先移动文档并处理关联客户");
                            return kotlin.Unit.INSTANCE;
                        }
                    }
                    SalesRepository salesRepository4 = marketingActivity2.store;
                    if (salesRepository4 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    // 所选文件夹仍关联客户时不能删除
                    ArrayList arrayListLoadCustomers = salesRepository4.loadCustomers();
                    // The same check for customers runs only after every document has passed. One
                    // toast text covers both cases, so the user is not told which kind of link
                    // blocked the delete.
                    for (Object customer : arrayListLoadCustomers) {
                        if (setM1.contains(((ClientRecord) customer).product)) {
                            marketingActivity2.showToast("仅能删除空文件夹，请先移动文档并处理关联客户");
                            return kotlin.Unit.INSTANCE;
                        }
                    }
                }
                // Documents, where isFolder is false, skip both checks and reach this line
                // directly. The set and isFolder are handed to ImeSettingsAction, which
                // confirmDelete receives with the prompt.
                marketingActivity2.confirmDelete(("删除所选 " + setM1.size() + " 项？"), new ImeSettingsAction(z2, marketingActivity2, setM1, 2));
                return kotlin.Unit.INSTANCE;
        }
    }
}
