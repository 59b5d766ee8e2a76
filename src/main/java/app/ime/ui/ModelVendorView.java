/*
 * Builds a tappable row showing the selected model vendor's icon and name beside a chevron. Static
 * helpers fill a popup list with vendors filtered by a search query. The selected field drives
 * both the row, through refresh, and the highlight in the list. Each list row gets a
 * ClickDispatcher2 carrying this view, its vendor and the popup, while the row itself routes
 * clicks through ActionClickListener3. bindVendorIcon serves both the row and the list items,
 * resolving an icon from the vendor's drawable name with fallbacks.
 */
package app.ime.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.assistant2.SchemaSelection;

import com.weike.ime.MainActivity;
import com.weike.ime.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ModelVendorView extends LinearLayout {
    public static final int stable;
    public final ProviderSettingsLambda callback;
    public final ImageView icon;
    public final TextView label;
    /**
     * Each entry is cast to SchemaSelection while filtering, so the list must hold only
     * SchemaSelection values.
     */
    public final List vendors;
    /**
     * Changing this field alone does not update the row; call refresh afterwards.
     */
    public SchemaSelection selected;

    static {
        stable = 0;
    }

    public ModelVendorView(MainActivity activity, SchemaSelection initial, List vendors, ProviderSettingsLambda callback) {
        super(activity);
        Intrinsics.checkNotNullParameter(initial, "initial");
        this.vendors = vendors;
        this.callback = callback;
        this.selected = initial;
        this.icon = new ImageView(activity);
        this.label = new TextView(activity);
        // Orientation 0 is horizontal and gravity 16 is center_vertical.
        setOrientation(0);
        setGravity(16);
        setPadding(dp(activity, 14), 0, dp(activity, 12), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(activity.getColor(R.color.weike_surface));
        background.setCornerRadius((float) dp(activity, 14));
        setBackground(background);
        this.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(this.icon, new LinearLayout.LayoutParams(dp(activity, 22), dp(activity, 22)));
        this.label.setTextSize(14.0f);
        this.label.setGravity(16);
        this.label.setPadding(dp(activity, 10), 0, dp(activity, 6), 0);
        // Zero width with weight 1 lets the label take all width left between the icon and the
        // chevron.
        addView(this.label, new LinearLayout.LayoutParams(0, -1, 1.0f));
        ImageView chevron = new ImageView(activity);
        chevron.setImageResource(R.drawable.ic_weike_chevron_right);
        chevron.setColorFilter(activity.getColor(R.color.weike_text_secondary));
        chevron.setContentDescription("展开模型厂商");
        addView(chevron, new LinearLayout.LayoutParams(dp(activity, 22), dp(activity, 22)));
        setClickable(true);
        setOnClickListener(new ActionClickListener3(3, this));
        // Runs at the end of construction so the row shows the initial vendor straight away.
        refresh();
    }

    /**
     * Converts dp to pixels, truncating toward zero: 14 dp at density 2.625 is 36.75, returned as
     * 36.
     */
    public static int dp(Context context, int value) {
        return (int) (((float) value) * context.getResources().getDisplayMetrics().density);
    }

    public static final void bindVendorIcon(ImageView view, SchemaSelection vendor) {
        // The same view is rebound when the selection changes, so any tint from an earlier bind is
        // cleared before the new icon is set.
        view.clearColorFilter();
        String resName = vendor.iconName;
        // With no icon name, CUSTOM shows a tinted settings icon and any other vendor an untinted
        // add icon.
        if (resName == null) {
            view.setImageResource(vendor == SchemaSelection.CUSTOM ? R.drawable.ic_weike_settings : R.drawable.ic_weike_add);
            if (vendor == SchemaSelection.CUSTOM) {
                view.setColorFilter(view.getContext().getColor(R.color.weike_text_secondary));
                return;
            }
            return;
        }
        // getIdentifier returns 0 when no drawable has that name, which falls through to the
        // tinted settings icon.
        int resId = view.getContext().getResources().getIdentifier(resName, "drawable", view.getContext().getPackageName());
        if (resId != 0) {
            view.setImageResource(resId);
            return;
        }
        view.setImageResource(R.drawable.ic_weike_settings);
        view.setColorFilter(view.getContext().getColor(R.color.weike_text_secondary));
    }

    public static final void populateVendorList(LinearLayout list, ModelVendorView vendorView, PopupWindow popup, String query) {
        // The list is rebuilt from scratch on each call, so rows from an earlier query never
        // remain.
        list.removeAllViews();
        ArrayList matches = new ArrayList();
        for (Object element : vendorView.vendors) {
            SchemaSelection vendor = (SchemaSelection) element;
            // Matching is a case-insensitive substring test against the trimmed query, so an empty
            // or whitespace-only query matches every vendor.
            if (StringsKt.contains(vendor.displayName, StringsKt.trim(query).toString(), true)) {
                matches.add(element);
            }
        }
        int index = 0;
        for (Object item : matches) {
            int next = index + 1;
            // The index can only turn negative after int overflow, which is raised as an error
            // instead of being used.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            SchemaSelection vendor = (SchemaSelection) item;
            LinearLayout row = new LinearLayout(vendorView.getContext());
            row.setGravity(16);
            row.setPadding(dp(row.getContext(), 12), 0, dp(row.getContext(), 12), 0);
            GradientDrawable rowBackground = new GradientDrawable();
            // The selected vendor gets a pale pink background; all other rows use the surface
            // colour.
            rowBackground.setColor(vendor == vendorView.selected ? Color.rgb(255, 229, 236) : row.getContext().getColor(R.color.weike_surface));
            Context context2 = row.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            rowBackground.setCornerRadius((float) dp(context2, 11));
            row.setBackground(rowBackground);
            ImageView vendorIcon = new ImageView(row.getContext());
            bindVendorIcon(vendorIcon, vendor);
            vendorIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            row.addView(vendorIcon, new LinearLayout.LayoutParams(dp(row.getContext(), 25), dp(row.getContext(), 25)));
            TextView vendorName = new TextView(row.getContext());
            vendorName.setText(vendor.displayName);
            vendorName.setTextSize(14.0f);
            vendorName.setGravity(16);
            vendorName.setTextColor(vendorName.getContext().getColor(R.color.weike_text_primary));
            vendorName.setPadding(dp(vendorName.getContext(), 11), 0, 0, 0);
            row.addView(vendorName, new LinearLayout.LayoutParams(0, -1, 1.0f));
            row.setOnClickListener(new ClickDispatcher2(3, vendorView, vendor, popup));
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, dp(vendorView.getContext(), 54));
            // Rows after the first get a 5 dp top margin, so rows are spaced apart with no gap
            // above the first.
            if (index > 0) {
                Context context = vendorView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                rowParams.topMargin = dp(context, 5);
            }
            list.addView(row, rowParams);
            index = next;
        }
        // When nothing matched, the list is still empty here, so one centred message row of the
        // same 54 dp height is added.
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(vendorView.getContext());
            empty.setText("没有匹配的模型厂商");
            empty.setGravity(17);
            empty.setTextSize(14.0f);
            empty.setTextColor(empty.getContext().getColor(R.color.weike_text_secondary));
            list.addView(empty, new LinearLayout.LayoutParams(-1, dp(vendorView.getContext(), 54)));
        }
    }

    public final void refresh() {
        // Reads only the selected field; the label is reset to the primary colour and bold on
        // every call.
        bindVendorIcon(this.icon, this.selected);
        this.label.setText(this.selected.displayName);
        this.label.setTextColor(getContext().getColor(R.color.weike_text_primary));
        this.label.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
