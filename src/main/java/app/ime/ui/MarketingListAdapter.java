/*
 * Builds each row of the marketing list by hand, in one of two modes fixed at construction: folder
 * rows backed by Product objects, or document rows backed by Document objects. The row ids come
 * from the list in listHolder, which is read afresh on every call, so replacing its element
 * changes the rows. Each row finds its object by a linear scan of both lists, takes its selected
 * state from the activity's selectedDocIds and sends taps back to the activity through listeners.
 */
package app.ime.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.customer.Document;
import app.customer.Product;
import app.ui.ThemeColors;
import com.weike.ime.MarketingActivity;
import com.weike.ime.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class MarketingListAdapter extends BaseAdapter {
    public final MarketingActivity activity;
    /**
     * Holds a List of String ids; getCount, getItem and getView all read element when called, so
     * the activity can swap in a new list and notify the adapter.
     */
    public final Ref.ObjectRef listHolder;
    public final boolean documentMode;
    /**
     * Holds Document objects, searched in getView for the row's document; the constructor fills it
     * from its third argument.
     */
    public final ArrayList templates;
    /**
     * Holds Product objects, searched in getView for the row's folder; the constructor fills it
     * from its second argument.
     */
    public final ArrayList documents;

    public MarketingListAdapter(Ref.ObjectRef buttonHolder, ArrayList arrayList, ArrayList arrayList2, MarketingActivity marketingActivity, boolean z) {
        this.listHolder = buttonHolder;
        this.documents = arrayList;
        this.templates = arrayList2;
        this.activity = marketingActivity;
        this.documentMode = z;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return ((List) this.listHolder.element).size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return (String) ((List) this.listHolder.element).get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The position doubles as the id, so an id stops matching its item once the list is
        // replaced.
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        Object next;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final String itemId = (String) ((List) this.listHolder.element).get(i);
        // Linear scan for the first Product whose id equals the row id; next is set to null if
        // none matches, so product is null for an unknown id.
        Iterator it = this.documents.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((Product) next).id.equals(itemId)) {
                break;
            }
        }
        final Product product = (Product) next;
        // Same scan over the Document objects, comparing ids null-safely; doc is null when no
        // document has this id.
        Iterator it2 = this.templates.iterator();
        while (true) {
            if (!it2.hasNext()) {
                next = null;
                break;
            }
            next = it2.next();
            if (Intrinsics.areEqual(((Document) next).id, itemId)) {
                break;
            }
        }
        final Document doc = (Document) next;
        final MarketingActivity marketingActivity = this.activity;
        final boolean contains = marketingActivity.selectedDocIds.contains(itemId);
        final boolean z = this.documentMode;
        LinearLayout linearLayout = new LinearLayout(marketingActivity);
        // 16 is Gravity.CENTER_VERTICAL.
        linearLayout.setGravity(16);
        linearLayout.setMinimumHeight(marketingActivity.dp(90));
        linearLayout.setPadding(marketingActivity.dp(16), marketingActivity.dp(12), marketingActivity.dp(6), marketingActivity.dp(12));
        // Selected rows get the alternate surface colour; -1 is opaque white.
        linearLayout.setBackground(MarketingActivity.createRippleBackground(marketingActivity, contains ? ThemeColors.colorSurfaceAlt : -1, 0));
        ImageView imageView = new ImageView(marketingActivity);
        imageView.setImageResource(z ? R.drawable.marketing_folder_24 : R.drawable.marketing_file_24);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the decorative icon.
        imageView.setImportantForAccessibility(2);
        linearLayout.addView(imageView, new LinearLayout.LayoutParams(marketingActivity.dp(44), marketingActivity.dp(48)));
        ViewGroup createColumn = marketingActivity.createColumn();
        // The title is the folder name in folder mode and the document title otherwise, cut to two
        // lines with an ellipsis.
        TextView createTextView = marketingActivity.createTextView(16.0f, marketingActivity.textColor, z ? product.name : doc.title, true);
        createTextView.setMaxLines(2);
        createTextView.setEllipsize(TextUtils.TruncateAt.END);
        createColumn.addView(createTextView);
        String subtitle;
        if (z) {
            // Count the documents that belong to this folder
            int count = 0;
            // The whole document store is reloaded for every folder row drawn.
            for (Document document : (ArrayList<Document>) marketingActivity.store.loadDocuments()) {
                if (Intrinsics.areEqual(document.product, itemId)) {
                    count++;
                }
            }
            // For example, three documents whose product is "common" give "3 份文档 · 系统文件夹" (3
            // documents · system folder); any other folder gets only the count.
            subtitle = count + " 份文档" + (Intrinsics.areEqual(itemId, "common") ? " · 系统文件夹" : "");
        } else {
            // Statuses are checked in order: unpublished gives 草稿 (draft), published but not
            // public gives 内部参考 (internal reference), a blank expiry gives 已发布 (published), an
            // expiry before today gives 已过期 (expired), otherwise published. The expiry is compared
            // as text against LocalDate's yyyy-MM-dd string, so the order holds only when expires
            // uses that same format.
            subtitle = doc.content.length() + " 字 · " + (!doc.published ? "草稿" : !doc.isPublic ? "内部参考" : StringsKt.isBlank(doc.expires) ? "已发布" : doc.expires.compareTo(LocalDate.now().toString()) < 0 ? "已过期" : "已发布");
        }
        int i2 = marketingActivity.mutedColor;
        TextView createTextView2 = marketingActivity.createTextView(12.0f, i2, subtitle, false);
        createTextView2.setPadding(0, marketingActivity.dp(6), 0, 0);
        createColumn.addView(createTextView2);
        // Width 0 with weight 1 makes the text column take all the space left between the icon and
        // the trailing control.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams.setMarginStart(marketingActivity.dp(10));
        linearLayout.addView(createColumn, layoutParams);
        // The "common" system folder shows a chevron instead of a selection dot, so it has no
        // select control on its row.
        if (z && Intrinsics.areEqual(itemId, "common")) {
            TextView createTextView3 = marketingActivity.createTextView(24.0f, i2, "›", false);
            createTextView3.setGravity(17);
            linearLayout.addView(createTextView3, new LinearLayout.LayoutParams(marketingActivity.dp(48), marketingActivity.dp(56)));
        } else {
            // A filled dot marks a selected item and a hollow one an unselected item; tapping it
            // calls ItemActionListener with 5 and the row id.
            String str2 = contains ? "●" : "○";
            TextView createTextView4 = marketingActivity.createTextView(25.0f, contains ? ThemeColors.colorInk : i2, str2, false);
            createTextView4.setGravity(17);
            createTextView4.setFocusable(true);
            // The spoken label is 取消选择 (deselect) or 选择 (select) followed by the item's name.
            createTextView4.setContentDescription((contains ? "取消选择" : "选择") + (z ? product.name : doc.title));
            createTextView4.setOnClickListener(new ItemActionListener(5, marketingActivity, itemId));
            linearLayout.addView(createTextView4, new LinearLayout.LayoutParams(marketingActivity.dp(48), marketingActivity.dp(56)));
        }
        // Row tap and long press both get the mode and the id; the tap listener also gets doc,
        // which may be null.
        linearLayout.setOnClickListener(new MarketingItemClickListener(marketingActivity, z, itemId, doc));
        linearLayout.setOnLongClickListener(new ItemLongClickListener(z, itemId, marketingActivity));
        return linearLayout;
    }
}
