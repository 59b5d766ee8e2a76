/*
 * Copies or moves a set of selected documents into a product in two dialog steps. A kind 0
 * instance sits on a product list dialog: it turns the tapped index into a Product and opens a
 * confirmation dialog whose positive button is a kind 1 instance carrying the same activity, id
 * set and copy flag. The kind 1 instance loads all documents from the store, rewrites or
 * duplicates the selected ones, saves the full list back, clears the selection and re-renders.
 */
package app.ime.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.customer.Document;
import app.customer.Product;
import app.customer.SalesRepository;

import com.weike.ime.MarketingActivity;

import java.util.ArrayList;
import java.util.Set;

public final class CopyMoveDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MarketingActivity activity;
    public final Set selectedIds;
    /**
     * Holds the ArrayList of products in kind 0 and the chosen Product in kind 1.
     */
    public final Object target;
    /**
     * When true, selected documents are duplicated. When false, they are moved by changing their
     * product id.
     */
    public final boolean copy;

    public CopyMoveDialogListener(MarketingActivity marketingActivity, Set set, Product product, boolean z) {
        this.kind = 1;
        this.activity = marketingActivity;
        this.selectedIds = set;
        this.target = product;
        this.copy = z;
    }

    public CopyMoveDialogListener(ArrayList arrayList, MarketingActivity marketingActivity, boolean z, Set set) {
        this.kind = 0;
        this.target = arrayList;
        this.activity = marketingActivity;
        this.copy = z;
        this.selectedIds = set;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean z = this.copy;
        Set set = this.selectedIds;
        Object obj = this.target;
        MarketingActivity marketingActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i2 = MarketingActivity.PAGE_HOME;
                // The dialog index is used directly as a list position, so the list order must
                // match the items shown.
                Product product = (Product) ((ArrayList) obj).get(i);
                // The title counts selected ids, not matching documents. The negative button has
                // no listener and only closes the dialog.
                new AlertDialog.Builder(marketingActivity).setTitle(((z ? "确认复制 " : "确认移动 ") + set.size() + " 份文档？")).setMessage("目标：" + product.name + "。" + (z ? "副本保留原发布状态和使用范围。" : "文档的知识库归属将改变，键盘会按新的范围调用。")).setNegativeButton("取消", null).setPositiveButton("确认", new CopyMoveDialogListener(marketingActivity, set, product, z)).show();
                return;
            default:
                SalesRepository salesRepository = marketingActivity.store;
                // store is a late-initialized property, and reading it before assignment throws
                // UninitializedPropertyAccessException.
                if (salesRepository == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                ArrayList<Document> loadDocuments = salesRepository.loadDocuments();
                String str = ((Product) obj).id;
                ArrayList arrayList = new ArrayList();
                // Selected documents keep their stored order. Selected ids that match no document
                // are ignored.
                for (Object obj2 : loadDocuments) {
                    if (set.contains(((Document) obj2).id)) {
                        arrayList.add(obj2);
                    }
                }
                // The list is presized by its final content: only the new copies when copying, or
                // every document when moving.
                ArrayList arrayList2 = z ? new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10)) : new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(loadDocuments, 10));
                if (!z) {
                    for (Document document : loadDocuments) {
                        if (set.contains(document.id)) {
                            // Only the product id argument is set, so that field is replaced.
                            // Unselected documents are added unchanged, which keeps the count and
                            // order.
                            document = Document.copy(document, null, str, null, 125);
                        }
                        arrayList2.add(document);
                    }
                } else {
                    // Copies get a new id and the target folder and are appended to the existing documents
                    for (Document document2 : (ArrayList<Document>) arrayList) {
                        if (marketingActivity.store == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("store");
                            throw null;
                        }
                        // Each copy gets a fresh id from generateId and a suffix on its title, so
                        // the copies never collide with the originals.
                        arrayList2.add(Document.copy(document2, SalesRepository.generateId(), str, document2.title + "（副本）", 120));
                    }
                    // plus appends the copies after all originals. For example, 5 stored documents
                    // with 2 selected gives 7 saved documents.
                    arrayList2 = (ArrayList) kotlin.collections.CollectionsKt.plus(loadDocuments, arrayList2);
                }
                // The whole list is written back in one call, replacing what was stored.
                salesRepository.saveDocuments(arrayList2);
                // The selection is cleared before render, so no copied or moved item still shows
                // as checked.
                marketingActivity.selectedDocIds.clear();
                marketingActivity.render();
                return;
        }
    }
}
