/*
 * Routes a click by kind: kind 3 opens a searchable vendor dropdown under a model vendor row, any
 * other kind runs its target when that target is a Function0.
 */
package app.ime.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.weike.ime.R;

import kotlin.jvm.functions.Function0;

/**
 * Click listener that runs a Function0 (kinds 0, 2 and 13 of ScreenBuilder's back buttons); kind 3 is the
 * model form's vendor row (ModelVendorView): it opens the vendor popup, a search field over the vendor
 * list that SearchTextWatcher filters and whose rows pick a vendor (ClickDispatcher2 3).
 */
public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // For kind 3, target must be a ModelVendorView or the cast throws; for other kinds a
        // target that is not a Function0 makes the click do nothing.
        if (kind == 3) {
            showVendorPopup((ModelVendorView) target);
        } else if (target instanceof Function0) {
            ((Function0) target).invoke();
        }
    }

    private static void showVendorPopup(ModelVendorView header) {
        Context context = header.getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int pad = ModelVendorView.dp(context, 10);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getColor(R.color.weike_surface));
        background.setCornerRadius(ModelVendorView.dp(context, 14));
        panel.setBackground(background);
        EditText search = new EditText(context);
        search.setHint("搜索模型厂商");
        search.setSingleLine(true);
        search.setTextSize(14.0f);
        // The search field spans the panel width (-1 is MATCH_PARENT) at a fixed 46dp height.
        panel.addView(search, new LinearLayout.LayoutParams(-1, ModelVendorView.dp(context, 46)));
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // The vendor list scrolls inside a fixed 300dp area set 8dp below the search field.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, ModelVendorView.dp(context, 300));
        scrollParams.topMargin = ModelVendorView.dp(context, 8);
        panel.addView(scroll, scrollParams);
        // The popup is at least 260dp wide, or as wide as the vendor row if that is wider, wraps
        // its content height (-2) and is focusable so the search field can take typing.
        PopupWindow popup = new PopupWindow(panel, Math.max(header.getWidth(), ModelVendorView.dp(context, 260)), -2, true);
        popup.setOutsideTouchable(true);
        popup.setElevation(ModelVendorView.dp(context, 8));
        search.addTextChangedListener(new SearchTextWatcher(list, header, popup));
        // Fills the list before anything is typed; later text changes go through the watcher added
        // above.
        ModelVendorView.populateVendorList(list, header, popup, "");
        popup.showAsDropDown(header);
    }
}
