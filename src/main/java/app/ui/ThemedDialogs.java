/*
 * Builds styled Android dialogs and their parts in code: rounded backgrounds, buttons, text
 * fields, labels, info rows, a one-choice option list and a mode chooser. Colours are read once in
 * the constructor, and every size goes through toDp, so all parts share one palette and density
 * scale. createDialog is the core. It puts a title, subtitle, scrolling content and optional
 * footer into a height-capped card and shows it. Handlers that must close the dialog reach it
 * through a Ref.ObjectRef, which is filled only after createDialog returns.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


import com.weike.ime.R;
import app.ime.ui.ClickDispatcher;
import app.ime.ui.DialogDismissClickListener;

import app.keyboard.AuthRequest;

import app.window.WindowConfigurator;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ThemedDialogs {
    public final Context context;
    /**
     * primaryColor and dangerColor are fixed here. The other four come from colour resources
     * through the context given to the constructor.
     */
    public final int primaryColor;
    public final int borderColor;
    public final int backgroundColor;
    public final int textColor;
    public final int mutedTextColor;
    public final int dangerColor;

    /**
     * Resources are resolved once, so an instance keeps the colours in force when it was built.
     */
    public ThemedDialogs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.primaryColor = Color.rgb(36, 87, 214);
        this.borderColor = context.getColor(R.color.dialog_field_border);
        this.backgroundColor = context.getColor(R.color.dialog_action_background);
        this.textColor = context.getColor(R.color.dialog_field_text);
        this.mutedTextColor = context.getColor(R.color.dialog_secondary_text);
        this.dangerColor = Color.rgb(228, 80, 110);
    }

    /** CandidateAction 3's names for the field, its label, a button and the shown sheet. */
    public EditText editText(String hint) {
        return createEditText(hint);
    }

    public TextView fieldLabel(String text) {
        return createLabel(text);
    }

    /**
     * Goes through createButtonDefault, so bits 2 and 4 of defaults can force filled and danger to
     * false.
     */
    public static Button actionButton(ThemedDialogs themedDialogs, String label, boolean filled, boolean danger, Function0 action, int defaults) {
        return createButtonDefault(themedDialogs, label, filled, danger, action, defaults);
    }

    /**
     * Builds the dialog through createDialogDefault, where bit 8 drops the footer, calls show on
     * it and returns it.
     */
    public static Dialog showSheet(ThemedDialogs themedDialogs, String title, String subtitle, View content, LinearLayout footer, int defaults) {
        Dialog dialog = createDialogDefault(themedDialogs, title, subtitle, content, footer, defaults);
        dialog.show();
        return dialog;
    }

    // Bit 2 of defaults resets filled, bit 4 resets danger to false.
    public static Button createButtonDefault(ThemedDialogs themedDialogs, String label, boolean filled, boolean danger, Function0 action, int defaults) {
        // showModeChooser passes 6, which sets both bits, giving an outlined primaryColor button
        // whatever filled says. Passing 4 clears only danger and keeps filled.
        return themedDialogs.createButton(label, (defaults & 2) != 0 ? false : filled, (defaults & 4) != 0 ? false : danger, action);
    }

    /**
     * Appends one card to parent. It holds a 42dp icon tile tinted primaryColor, then a bold title
     * over a muted description filling the rest. A 10dp bottom margin spaces cards stacked in the
     * same parent.
     */
    public static void addInfoRow(LinearLayout parent, ThemedDialogs themedDialogs, int iconRes, String title, String description) {
        LinearLayout row = new LinearLayout(parent.getContext());
        // 16 is Gravity.CENTER_VERTICAL, keeping the icon and text column centred against each
        // other.
        row.setGravity(16);
        row.setBackground(themedDialogs.createRoundedBackground(themedDialogs.backgroundColor, themedDialogs.borderColor));
        row.setPadding(themedDialogs.toDp(14), themedDialogs.toDp(14), themedDialogs.toDp(14), themedDialogs.toDp(14));
        ImageView imageView = new ImageView(row.getContext());
        imageView.setImageResource(iconRes);
        imageView.setColorFilter(themedDialogs.primaryColor);
        imageView.setPadding(themedDialogs.toDp(10), themedDialogs.toDp(10), themedDialogs.toDp(10), themedDialogs.toDp(10));
        imageView.setBackground(themedDialogs.createRoundedBackground(themedDialogs.borderColor, null));
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the icon and read only the
        // text.
        imageView.setImportantForAccessibility(2);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(themedDialogs.toDp(42), themedDialogs.toDp(42));
        iconParams.setMarginEnd(themedDialogs.toDp(12));
        row.addView(imageView, iconParams);
        LinearLayout textColumn = new LinearLayout(row.getContext());
        textColumn.setOrientation(1);
        TextView titleView = new TextView(textColumn.getContext());
        titleView.setText(title);
        titleView.setTextSize(14.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(themedDialogs.textColor);
        textColumn.addView(titleView);
        TextView descriptionView = new TextView(textColumn.getContext());
        descriptionView.setText(description);
        descriptionView.setTextSize(12.0f);
        descriptionView.setTextColor(themedDialogs.mutedTextColor);
        descriptionView.setLineSpacing((float) themedDialogs.toDp(2), 1.0f);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; this width lets a long description wrap
        // within the column.
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(-1, -2);
        descriptionParams.topMargin = themedDialogs.toDp(5);
        textColumn.addView(descriptionView, descriptionParams);
        // Zero width with weight 1 gives the text column all the width left after the icon and its
        // margin.
        row.addView(textColumn, new LinearLayout.LayoutParams(0, -2, 1.0f));
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
        rowParams.bottomMargin = themedDialogs.toDp(10);
        parent.addView(row, rowParams);
    }

    // Bit 8 of defaults drops the footer.
    public static Dialog createDialogDefault(ThemedDialogs themedDialogs, String title, String subtitle, View content, LinearLayout footer, int defaults) {
        // Passes null for windowSetup, so dialogs built here get no extra window configuration.
        return themedDialogs.createDialog(title, subtitle, content, (defaults & 8) != 0 ? null : footer, null);
    }

    /**
     * Builds a full-width button 48dp tall. danger picks dangerColor over primaryColor as the
     * base. A filled button shows white text on the base colour, and an outlined one shows
     * base-coloured text on borderColor.
     */
    public Button createButton(String label, boolean filled, boolean danger, Function0 action) {
        Intrinsics.checkNotNullParameter(label, "label");
        Button button = new Button(this.context);
        button.setText(label);
        button.setTextSize(14.0f);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setAllCaps(false);
        button.setIncludeFontPadding(false);
        // 17 is Gravity.CENTER.
        button.setGravity(17);
        // TextView and View keep separate minimum widths, so both are zeroed to let short labels
        // give narrow buttons.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(toDp(48));
        button.setMinimumHeight(toDp(48));
        button.setElevation(0.0f);
        // Without a state list animator the button keeps a flat look and does not rise when
        // pressed.
        button.setStateListAnimator(null);
        button.setPadding(toDp(14), 0, toDp(14), 0);
        int baseColor = danger ? this.dangerColor : this.primaryColor;
        // -1 is opaque white.
        int labelColor = filled ? -1 : baseColor;
        // -16842910 negates android.R.attr.state_enabled, so the first entry matches disabled
        // buttons. It keeps the label's RGB under alpha 0x66: white becomes 0x66FFFFFF. The empty
        // state list matches everything else.
        button.setTextColor(new ColorStateList(new int[][]{new int[]{-16842910}, new int[0]}, new int[]{(labelColor & 16777215) | 1711276032, labelColor}));
        StateListDrawable stateListDrawable = new StateListDrawable();
        int[] disabledState = {-16842910};
        int border = this.borderColor;
        // Added before the catch-all entry because StateListDrawable uses the first state that
        // matches, so a disabled button shows the plain border fill.
        stateListDrawable.addState(disabledState, createRoundedBackground(border, null));
        // Same ripple colour as the option rows and the close icon. The filled or border
        // background serves as its content layer.
        stateListDrawable.addState(new int[0], new RippleDrawable(ColorStateList.valueOf(583873898), createRoundedBackground(filled ? baseColor : border, null), null));
        button.setBackground(stateListDrawable);
        // Default params only; showModeChooser replaces them by passing its own params to addView.
        button.setLayoutParams(new LinearLayout.LayoutParams(-1, toDp(48)));
        button.setOnClickListener(new ClickDispatcher(action, 9));
        return button;
    }

    /**
     * Shows a one-choice list where each label becomes a tappable row. A tap dismisses the dialog
     * and passes the row's zero-based index to listener. selectedIndex highlights one row, and a
     * value matching no index, such as -1, highlights none. No footer is added and the dialog is
     * not returned.
     */
    public void showOptionList(String title, String subtitle, List labels, int selectedIndex, Function1 listener) {
        ThemedDialogs themedDialogs = this;
        Intrinsics.checkNotNullParameter(labels, "labels");
        // Empty until the end of this method; every row's listener holds this same cell, so taps
        // before it is filled hit the uninitialized error.
        Ref.ObjectRef dialogRef = new Ref.ObjectRef();
        Context context = themedDialogs.context;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        Iterator it = labels.iterator();
        int index = 0;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            int nextIndex = index + 1;
            // index goes negative only if counting wraps past Integer.MAX_VALUE; that case throws
            // instead of building a row.
            if (index >= 0) {
                // Each element must be a String; any other type fails this cast.
                String label = (String) next;
                LinearLayout row = new LinearLayout(linearLayout.getContext());
                row.setGravity(16);
                row.setMinimumHeight(themedDialogs.toDp(58));
                row.setPadding(themedDialogs.toDp(14), themedDialogs.toDp(12), themedDialogs.toDp(14), themedDialogs.toDp(12));
                // The selected row is filled with borderColor and the others with backgroundColor.
                // Every row gets a borderColor stroke, so selection shows as a tint change.
                row.setBackground(new RippleDrawable(ColorStateList.valueOf(583873898), themedDialogs.createRoundedBackground(index == selectedIndex ? themedDialogs.borderColor : themedDialogs.backgroundColor, themedDialogs.borderColor), null));
                LinearLayout textColumn = new LinearLayout(row.getContext());
                textColumn.setOrientation(1);
                // Splits the label into a title line and an optional detail line.
                List split = StringsKt.split(label, new char[]{'\n'}, false, 2);
                TextView titleView = new TextView(textColumn.getContext());
                titleView.setText((CharSequence) CollectionsKt.first(split));
                titleView.setTextSize(14.0f);
                titleView.setMaxLines(2);
                TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
                titleView.setEllipsize(truncateAt);
                titleView.setTextColor(index == selectedIndex ? themedDialogs.primaryColor : themedDialogs.textColor);
                titleView.setLineSpacing((float) themedDialogs.toDp(2), 1.0f);
                textColumn.addView(titleView);
                // Split with limit 2 yields at most two parts. "Fast\nUses less data" gives detail
                // "Uses less data", "A\nB\nC" keeps "B\nC" as detail, and a label with no newline
                // gives null here, so no detail view is added.
                String detail = (String) CollectionsKt.getOrNull(split, 1);
                if (detail != null) {
                    TextView detailView = new TextView(textColumn.getContext());
                    detailView.setText(detail);
                    detailView.setTextSize(12.0f);
                    detailView.setMaxLines(2);
                    detailView.setEllipsize(truncateAt);
                    detailView.setTextColor(themedDialogs.mutedTextColor);
                    LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(-1, -2);
                    detailParams.topMargin = themedDialogs.toDp(3);
                    textColumn.addView(detailView, detailParams);
                }
                row.addView(textColumn, new LinearLayout.LayoutParams(0, -2, 1.0f));
                TextView markView = new TextView(row.getContext());
                markView.setText(index == selectedIndex ? "✓" : "○");
                markView.setTextSize(18.0f);
                // 8388613 is Gravity.END, placing the check mark or circle at the row's trailing
                // edge.
                markView.setGravity(8388613);
                markView.setTextColor(index == selectedIndex ? themedDialogs.primaryColor : themedDialogs.mutedTextColor);
                markView.setImportantForAccessibility(2);
                row.addView(markView, new LinearLayout.LayoutParams(themedDialogs.toDp(28), themedDialogs.toDp(26)));
                row.setSelected(index == selectedIndex);
                // Each row's listener is bound to that row's own index and to the shared
                // dialogRef.
                row.setOnClickListener(new DismissClickListener(dialogRef, listener, index));
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                rowParams.bottomMargin = themedDialogs.toDp(8);
                linearLayout.addView(row, rowParams);
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        // Filled last, once every row exists. createDialog also shows the dialog, so nothing else
        // is needed here.
        dialogRef.element = themedDialogs.createDialog(title, subtitle, linearLayout, null, null);
    }

    /**
     * Scales by display density and truncates toward zero: at density 2.75, 14 gives 38.5, which
     * becomes 38 px.
     */
    public final int toDp(int value) {
        return (int) (this.context.getResources().getDisplayMetrics().density * value);
    }

    /**
     * Single-line field 48dp tall with a 6dp bottom margin. Its stroke turns primaryColor while
     * focused and is borderColor otherwise.
     */
    public EditText createEditText(String hint) {
        EditText editText = new EditText(this.context);
        editText.setHint(hint);
        editText.setTextSize(14.0f);
        editText.setSingleLine(true);
        editText.setTextColor(this.textColor);
        editText.setHintTextColor(this.mutedTextColor);
        editText.setPadding(toDp(14), 0, toDp(14), 0);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The focused entry is added before the catch-all, because StateListDrawable uses the
        // first state that matches.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, createRoundedBackground(this.backgroundColor, Integer.valueOf(this.primaryColor)));
        stateListDrawable.addState(new int[0], createRoundedBackground(this.backgroundColor, Integer.valueOf(this.borderColor)));
        editText.setBackground(stateListDrawable);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, toDp(48));
        layoutParams.bottomMargin = toDp(6);
        editText.setLayoutParams(layoutParams);
        return editText;
    }

    /**
     * Small bold muted caption with a 4dp gap below, sized to fill the width above the view it
     * names.
     */
    public TextView createLabel(String text) {
        TextView textView = new TextView(this.context);
        textView.setText(text);
        textView.setTextSize(12.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(this.mutedTextColor);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = toDp(4);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Shows a chooser with two info rows: one about using the official VIP model, one about adding
     * your own model and API key. Below them sit two equal buttons, an outlined one for
     * configuring models and a filled one for VIP. Each button runs a ModeChoiceAction built from
     * dialogRef and its own request. windowConfigurator is used as createDialog's windowSetup, and
     * the already-shown dialog is returned.
     */
    public Dialog showModeChooser(String message, WindowConfigurator windowConfigurator, AuthRequest vipRequest, AuthRequest configureRequest) {
        Intrinsics.checkNotNullParameter(message, "message");
        Ref.ObjectRef dialogRef = new Ref.ObjectRef();
        Context context = this.context;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        addInfoRow(linearLayout, this, R.drawable.ic_vip, "VIP 官方模型", "使用已配置的官方模型，无需填写接口参数。");
        addInfoRow(linearLayout, this, R.drawable.ic_tune, "使用自己的模型", "添加模型接口与 API Key，为对应功能选择模型。");
        LinearLayout buttonRow = new LinearLayout(context);
        // Zero width with weight 1 splits the row evenly. Only the first button gets the 10dp end
        // margin, which spaces the pair.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, toDp(48), 1.0f);
        layoutParams.setMarginEnd(toDp(10));
        buttonRow.addView(createButtonDefault(this, "去配置模型", false, false, new ModeChoiceAction(dialogRef, configureRequest), 6), layoutParams);
        buttonRow.addView(createButtonDefault(this, "开通 VIP", true, false, new ModeChoiceAction(dialogRef, vipRequest), 4), new LinearLayout.LayoutParams(0, toDp(48), 1.0f));
        Dialog createDialog = createDialog("选择 AI 使用方式", message, linearLayout, buttonRow, windowConfigurator);
        // Set after createDialog returns, so the button actions can reach the dialog only from
        // then on.
        dialogRef.element = createDialog;
        return createDialog;
    }

    /**
     * Returns a new drawable with 14dp corners on each call, adding a 1dp stroke only when
     * strokeColor is non-null. Each caller owns its copy, so createDialog can raise the radius to
     * 24dp without affecting other views.
     */
    public final GradientDrawable createRoundedBackground(int color, Integer strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(toDp(14));
        if (strokeColor != null) {
            gradientDrawable.setStroke(toDp(1), strokeColor.intValue());
        }
        return gradientDrawable;
    }

    /**
     * Stacks a header (title and a close icon), the subtitle, a scroll view holding content and an
     * optional footer in a height-capped rounded card, then shows the dialog. The scroll view has
     * weight 1. When the cap applies, only the content scrolls, and the header and footer stay
     * visible.
     */
    public final Dialog createDialog(String title, String subtitle, View content, View footer, Function1 windowSetup) {
        // subtitle must be non-null.
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");
        Context context = this.context;
        Dialog dialog = new Dialog(context);
        // 1 is Window.FEATURE_NO_TITLE. Window features must be requested before setContentView.
        dialog.requestWindowFeature(1);
        LinearLayout maxHeightLinearLayout = new MaxHeightLinearLayout(context);
        maxHeightLinearLayout.setOrientation(1);
        GradientDrawable createRoundedBackground = createRoundedBackground(this.backgroundColor, null);
        createRoundedBackground.setCornerRadius((float) toDp(24));
        maxHeightLinearLayout.setBackground(createRoundedBackground);
        maxHeightLinearLayout.setPadding(toDp(20), toDp(20), toDp(20), toDp(20));
        LinearLayout header = new LinearLayout(context);
        header.setGravity(16);
        TextView titleView = new TextView(header.getContext());
        titleView.setText(title);
        titleView.setTextSize(20.0f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(this.textColor);
        header.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        ImageView imageView = new ImageView(header.getContext());
        imageView.setImageResource(R.drawable.ic_close);
        int mutedColor = this.mutedTextColor;
        imageView.setColorFilter(mutedColor);
        imageView.setContentDescription("关闭弹窗");
        imageView.setPadding(toDp(12), toDp(12), toDp(12), toDp(12));
        imageView.setBackground(new RippleDrawable(ColorStateList.valueOf(583873898), createRoundedBackground(this.borderColor, null), null));
        imageView.setOnClickListener(new DialogDismissClickListener(dialog, 3));
        header.addView(imageView, new LinearLayout.LayoutParams(toDp(44), toDp(44)));
        maxHeightLinearLayout.addView(header);
        TextView subtitleView = new TextView(context);
        subtitleView.setText(subtitle);
        subtitleView.setTextSize(12.0f);
        subtitleView.setTextColor(mutedColor);
        subtitleView.setLineSpacing((float) toDp(3), 1.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = toDp(6);
        layoutParams.bottomMargin = toDp(12);
        maxHeightLinearLayout.addView(subtitleView, layoutParams);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(false);
        scrollView.setClipToPadding(false);
        // content must not already have a parent, or addView throws IllegalStateException.
        scrollView.addView(content);
        maxHeightLinearLayout.addView(scrollView, new LinearLayout.LayoutParams(-1, -2, 1.0f));
        if (footer != null) {
            LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(-1, -2);
            footerParams.topMargin = toDp(14);
            maxHeightLinearLayout.addView(footer, footerParams);
        }
        dialog.setContentView(maxHeightLinearLayout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded card's corners show through. Flag 2
            // is FLAG_DIM_BEHIND, which makes the dim amount set below apply.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.addFlags(2);
            // 19 is adjust-resize (16) plus always-hidden state (3). The keyboard stays closed
            // when the dialog opens, and the window resizes if it appears.
            window.setSoftInputMode(19);
            // Runs before show, so its settings apply on first display. The width, gravity and dim
            // set after show replace any it chose for those.
            if (windowSetup != null) {
                windowSetup.invoke(window);
            }
        }
        dialog.show();
        Window shownWindow = dialog.getWindow();
        if (shownWindow != null) {
            // Width is the screen width less 32dp, capped at 460dp. At density 3, a 1080 px screen
            // gives min(984, 1380) = 984 px, and a 2400 px screen at density 2 gives min(2336,
            // 920) = 920 px.
            shownWindow.setLayout(Math.min(shownWindow.getContext().getResources().getDisplayMetrics().widthPixels - toDp(32), toDp(460)), -2);
            shownWindow.setGravity(17);
            shownWindow.setDimAmount(0.42f);
        }
        return dialog;
    }
}
