/*
 * Renames a product or a document from a dialog's name input. The field must hold text, which is
 * trimmed, and a name longer than 200 characters throws IllegalArgumentException to the caller.
 * The product or document list is then loaded, the entry whose id equals targetId is replaced with
 * the new name, and the whole list is saved. The document selection is cleared afterwards.
 */
package app.ime.ui;

import android.widget.EditText;

import app.customer.Document;
import app.customer.Product;
import app.customer.SalesRepository;

import com.weike.ime.MarketingActivity;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NameSaveAction implements Function0 {
    public final MarketingActivity activity;
    public final EditText nameInput;
    /**
     * true renames a Product, and false renames a Document with the same id.
     */
    public final boolean isProduct;
    public final String targetId;

    public NameSaveAction(MarketingActivity marketingActivity, EditText editText, boolean z, String str) {
        this.activity = marketingActivity;
        this.nameInput = editText;
        this.isProduct = z;
        this.targetId = str;
    }

    @Override // A1.a_2
    public final Object invoke() {
        int i = MarketingActivity.PAGE_HOME;
        EditText editText = this.nameInput;
        MarketingActivity marketingActivity = this.activity;
        // The required-text check runs before trimming and the length check.
        marketingActivity.validateRequiredText(editText, "请填写名称");
        String obj = StringsKt.trim(editText.getText().toString()).toString();
        // Length is measured after trimming, so 200 characters pass and 201 fail.
        if (obj.length() > 200) {
            throw new IllegalArgumentException("名称最多200字");
        }
        boolean z = this.isProduct;
        String str = this.targetId;
        if (z) {
            SalesRepository salesRepository = marketingActivity.store;
            if (salesRepository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            }
            ArrayList<Product> loadProducts = salesRepository.loadProducts();
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(loadProducts, 10));
            for (Product product : loadProducts) {
                // Only matching products are rebuilt, from id and new name. If nothing matches,
                // the unchanged list is still saved.
                if (product.id.equals(str)) {
                    product = new Product(product.id, obj);
                }
                arrayList.add(product);
            }
            salesRepository.saveProducts(arrayList);
        } else {
            SalesRepository salesRepository2 = marketingActivity.store;
            if (salesRepository2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("store");
                throw null;
            }
            ArrayList<Document> loadDocuments = salesRepository2.loadDocuments();
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(loadDocuments, 10));
            for (Document document : loadDocuments) {
                // areEqual also handles null ids without throwing.
                if (Intrinsics.areEqual(document.id, str)) {
                    // Only the title argument is set, so the document's other fields are kept.
                    document = Document.copy(document, null, null, obj, 123);
                }
                arrayList2.add(document);
            }
            salesRepository2.saveDocuments(arrayList2);
        }
        // The selection is cleared after either kind of rename.
        marketingActivity.selectedDocIds.clear();
        return Unit.INSTANCE;
    }
}
