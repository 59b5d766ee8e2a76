/*
 * Validates a DocumentDraft when saving is requested, then either asks for confirmation or saves
 * it. Errors are shown in titleView, which is hidden at the start of each attempt, and the first
 * failing rule ends the attempt. A draft whose folder is not "common" must still match a product
 * id from the activity's SalesRepository; new drafts (no original) go through a confirmation
 * dialog, while existing ones are saved straight away through MarketingActivity.saveDocument.
 */
package app.ime.ui;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import app.customer.Product;
import app.customer.SalesRepository;
import com.weike.ime.MarketingActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class DraftSaveAction implements kotlin.jvm.functions.Function0 {
    /**
     * Serves as the error label; its visibility switches between GONE (8) and VISIBLE (0).
     */
    public final TextView titleView;
    public final DocumentDraft draft;
    public final EditText titleEdit;
    public final EditText bodyEdit;
    public final MarketingActivity activity;

    public DraftSaveAction(TextView textView, DocumentDraft documentDraft, EditText titleEdit, EditText bodyEdit, MarketingActivity marketingActivity) {
        this.titleView = textView;
        this.draft = documentDraft;
        this.titleEdit = titleEdit;
        this.bodyEdit = bodyEdit;
        this.activity = marketingActivity;
    }

    @Override
    public final Object invoke() {
        int page = MarketingActivity.PAGE_HOME;
        // Hiding the label first clears any message left over from a previous attempt.
        this.titleView.setVisibility(8);
        DocumentDraft draft = this.draft;
        if (kotlin.text.StringsKt.isBlank(draft.title)) {
            this.titleView.setText("请填写文档标题");
            this.titleEdit.requestFocus();
            this.titleView.setVisibility(0);
            return kotlin.Unit.INSTANCE;
        }
        // Lengths are String.length() counts of UTF-16 units: a 200-unit title passes and a
        // 201-unit title fails.
        if (draft.title.length() > 200) {
            this.titleView.setText("标题最多200字");
            this.titleEdit.requestFocus();
            this.titleView.setVisibility(0);
            return kotlin.Unit.INSTANCE;
        }
        if (kotlin.text.StringsKt.isBlank(draft.content)) {
            this.titleView.setText("请填写正文");
            this.bodyEdit.requestFocus();
            this.titleView.setVisibility(0);
            return kotlin.Unit.INSTANCE;
        } else {
            // Unlike the other checks, an over-long body moves focus nowhere.
            if (draft.content.length() > 500000) {
                this.titleView.setText("正文不能超过50万字符");
                this.titleView.setVisibility(0);
            } else {
                String folder = draft.folder;
                // Drafts in the "common" folder skip the product lookup.
                if (!folder.equals("common")) {
                    SalesRepository repository = this.activity.store;
                    // An uninitialised store throws instead of falling through to a save.
                    if (repository == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("store");
                        throw null;
                    }
                    ArrayList<Product> products = repository.loadProducts();
                    // An empty product list and a list without the folder's id give the same
                    // message.
                    if (products.isEmpty()) {
                        this.titleView.setText("原知识库已不存在，请返回列表重新添加");
                        this.titleView.setVisibility(0);
                        return kotlin.Unit.INSTANCE;
                    }
                    Iterator<Product> iterator = products.iterator();
                    Product match = null;
                    while (iterator.hasNext()) {
                        Product product = iterator.next();
                        if (product.id.equals(folder)) {
                            match = product;
                            break;
                        }
                    }
                    if (match == null) {
                        this.titleView.setText("原知识库已不存在，请返回列表重新添加");
                        this.titleView.setVisibility(0);
                        return kotlin.Unit.INSTANCE;
                    }
                }
                // A null original marks a new document; only those get the confirmation dialog,
                // whose confirm button runs DialogClickHandler2 in mode 2 on the draft.
                if (draft.original == null) {
                    new AlertDialog.Builder(this.activity).setTitle("保存这份知识？").setMessage("请确认正文准确且可以对客使用。保存后将加入当前知识库，用于辅助回复。").setNegativeButton("继续编辑", null).setPositiveButton("确认保存", new DialogClickHandler2(2, draft, this.activity)).show();
                } else {
                    MarketingActivity.saveDocument(draft, this.activity);
                }
            }
            return kotlin.Unit.INSTANCE;
        }
    }
}
