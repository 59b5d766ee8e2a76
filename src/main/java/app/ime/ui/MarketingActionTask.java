package app.ime.ui;

import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.TextView;

import com.weike.ime.MarketingActivity;

import io.noties.markwon.Markwon;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.ext.tables.TableTheme;
import io.noties.markwon.ext.tasklist.TaskListDrawable;
import io.noties.markwon.ext.tasklist.TaskListPlugin;

import app.assistant2.AuthSessionStore;
import app.customer.CustomerStore;
import app.customer.Document;
import app.customer.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import androidx.lifecycle.ViewModelProvider;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Each instance runs exactly one action, chosen by actionId at construction. Cases that only have
 * side effects return `unit`; the others return the object they build.
 */
public final class MarketingActionTask implements Function0 {
    public final int actionId;
    public final MarketingActivity activity;

    public MarketingActionTask(MarketingActivity marketingActivity, int i) {
        this.actionId = i;
        this.activity = marketingActivity;
    }

    @Override
    public final Object invoke() {
        MarketingActivity marketingActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (actionId) {
            case 0:
                return new CustomerStore(marketingActivity);
            case 1:
                return (ImeViewModel) new ViewModelProvider(marketingActivity.getViewModelStore(), (ViewModelProvider.Factory) marketingActivity.w.invoke(), marketingActivity.getDefaultViewModelCreationExtras()).get(ImeViewModel.class);
            case 2:
                // Only the positive button does anything: it hands off to
                // MarketingDialogClickListener with code 3. Cancel just dismisses the dialog.
                new AlertDialog.Builder(marketingActivity).setTitle("退出当前账号？").setMessage("本机业务资料会保留。").setNegativeButton("取消", null).setPositiveButton("退出", new MarketingDialogClickListener(marketingActivity, 3)).show();
                return unit;
            case 3:
                // This dialog has a single acknowledge button, so no password is ever collected or
                // sent from here.
                new AlertDialog.Builder(marketingActivity).setTitle("修改密码暂未开放").setMessage("当前共用账号服务尚未提供已确认的修改密码接口。为保证账号安全，暂时不能在此提交密码。接口接通后可在这里修改。").setPositiveButton("知道了", null).show();
                return unit;
            case 4:
                return new AuthSessionStore(marketingActivity);
            case 5:
                // Assembles the markdown renderer from its plugins, theme, registries and parser setup.
                ArrayList arrayList = new ArrayList(3);
                TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
                arrayList.add(CorePlugin.create());
                // Sizes are converted from dp to px with round-to-nearest. For example, at density
                // 2.75, 4 dp gives 11 + 0.5, which truncates to 11 px, and 1 dp gives 3.25, which
                // truncates to 3 px.
                float density = marketingActivity.getResources().getDisplayMetrics().density;
                TableTheme.Builder tableStyle = TableTheme.emptyBuilder();
                tableStyle.tableCellPadding((int) ((4 * density) + 0.5f));
                tableStyle.tableBorderWidth((int) ((1 * density) + 0.5f));
                TableTheme tableTheme = tableStyle.build();
                arrayList.add(TablePlugin.create(tableTheme));
                arrayList.add(new StyleConfigurator(1));
                TypedValue typedValue = new TypedValue();
                int[] linkAttrs = {android.R.attr.textColorLink};
                // The TypedArray is recycled in finally, so it is released even if getColor
                // throws. A theme without the attribute yields color 0.
                TypedArray obtainStyledAttributes = marketingActivity.obtainStyledAttributes(typedValue.data, linkAttrs);
                int color;
                try {
                    color = obtainStyledAttributes.getColor(0, 0);
                } finally {
                    obtainStyledAttributes.recycle();
                }
                TypedValue typedValue2 = new TypedValue();
                int[] backgroundAttrs = {android.R.attr.colorBackground};
                TypedArray obtainStyledAttributes2 = marketingActivity.obtainStyledAttributes(typedValue2.data, backgroundAttrs);
                int color2;
                try {
                    color2 = obtainStyledAttributes2.getColor(0, 0);
                } finally {
                    obtainStyledAttributes2.recycle();
                }
                // The link color fills the first two slots and the window background fills the
                // third.
                TaskListDrawable colors = new TaskListDrawable(color, color, color2);
                arrayList.add(TaskListPlugin.create(colors));
                arrayList.add(new StyleConfigurator(0));
                if (arrayList.isEmpty()) {
                    throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
                }
                return Markwon.builderNoCore(marketingActivity).bufferType(bufferType).usePlugins(arrayList).build();
            case 6:
                // Clearing the selection has no visible effect until render runs.
                marketingActivity.selectedDocIds.clear();
                marketingActivity.render();
                return unit;
            case 7:
                ArrayList ids;
                // With no folder open, "select all" picks matching products by name. Inside a
                // folder, it picks documents in that folder whose title or content matches the
                // query.
                if (marketingActivity.folderId == null) {
                    ArrayList products = marketingActivity.store.loadProducts();
                    ArrayList matchingProducts = new ArrayList();
                    for (Object obj : products) {
                        if (StringsKt.contains(((Product) obj).name, marketingActivity.documentQuery, true)) {
                            matchingProducts.add(obj);
                        }
                    }
                    ArrayList productIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(matchingProducts, 10));
                    Iterator it4 = matchingProducts.iterator();
                    while (it4.hasNext()) {
                        productIds.add(((Product) it4.next()).id);
                    }
                    ids = productIds;
                } else {
                    ArrayList documents = marketingActivity.store.loadDocuments();
                    ArrayList matchingDocuments = new ArrayList();
                    for (Object obj2 : documents) {
                        Document document = (Document) obj2;
                        if (Intrinsics.areEqual(document.folderId, marketingActivity.folderId) && (StringsKt.contains(document.title, marketingActivity.documentQuery, true) || StringsKt.contains(document.content, marketingActivity.documentQuery, true))) {
                            matchingDocuments.add(obj2);
                        }
                    }
                    ArrayList documentIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(matchingDocuments, 10));
                    Iterator it5 = matchingDocuments.iterator();
                    while (it5.hasNext()) {
                        documentIds.add(((Document) it5.next()).id);
                    }
                    ids = documentIds;
                }
                // Ids are added to the existing selection; the selection is not replaced.
                marketingActivity.selectedDocIds.addAll(ids);
                marketingActivity.render();
                return unit;
            case 8:
                Iterator it6 = marketingActivity.store.loadDocuments().iterator();
                Document editDocument = null;
                while (it6.hasNext()) {
                    Document candidate = (Document) it6.next();
                    // The match uses the id that n1.k_2.V0 takes from the selection. If no
                    // document matches, nothing happens and the selection is kept.
                    if (Intrinsics.areEqual(candidate.id, CollectionsKt.first(marketingActivity.selectedDocIds))) {
                        editDocument = candidate;
                        break;
                    }
                }
                if (editDocument != null) {
                    // The selection is cleared only when a document was found, before the editor
                    // opens.
                    marketingActivity.selectedDocIds.clear();
                    MarketingActivity.showDocumentEditor(marketingActivity, editDocument, null, 2);
                }
                return unit;
            case 9:
                Iterator it7 = marketingActivity.store.loadDocuments().iterator();
                Document exportDocument = null;
                while (it7.hasNext()) {
                    Document candidate2 = (Document) it7.next();
                    if (Intrinsics.areEqual(candidate2.id, CollectionsKt.first(marketingActivity.selectedDocIds))) {
                        exportDocument = candidate2;
                        break;
                    }
                }
                if (exportDocument != null) {
                    // The content is stored in pendingQuery before the launcher starts.
                    marketingActivity.pendingQuery = exportDocument.content;
                    // The characters / : * ? " < > | become underscores. For example, title
                    // "a:b/c" becomes "a_b_c.txt".
                    Pattern pattern = Pattern.compile("[\\/:*?\"<>|]");
                    String fileName = pattern.matcher(exportDocument.title).replaceAll("_");
                    marketingActivity.importLauncher.launch(fileName.concat(".txt"));
                }
                return unit;
            case 10:
                // Cases 10 and 11 differ only in the flag passed to showMoveDialog.
                marketingActivity.showMoveDialog(false);
                return unit;
            case 11:
                marketingActivity.showMoveDialog(true);
                return unit;
            default:
                // Any actionId outside 0–11 returns the current auth token.
                return marketingActivity.getAuthState().getToken();
        }
    }
}
