/*
 * Builds the subscription screens' views in code rather than from layouts. The constructor
 * resolves every colour once from resources into final fields, and dp scales all sizes by screen
 * density. Most widgets are assembled from text, row/column and roundedBackground, so changing
 * those changes badges, chips, buttons and cards alike. Several methods are pure aliases that
 * delegate unchanged, such as label, priceView and topMarginParams.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weike.ime.R;
import kotlin.jvm.functions.Function0;

/**
 * The subscription screens' view kit: containers, text, badges and buttons in one palette. The
 * static text helpers take a Kotlin default mask: bit 2 leaves bold off, bit 3 uses textColor.
 */
public final class LayoutFactory {
    /**
     * Used for every view it creates and for colour and density lookups.
     */
    public final Context context;
    public final int textColor;
    public final int secondaryTextColor;
    public final int iconColor;
    public final int surfaceColor;
    public final int accentColor;
    public final int cardColor;
    public final int dividerColor;
    public final int backgroundColor;
    public final int badgeColor;
    public final int badgeTextColor;
    public final int activeBadgeBg;
    public final int activeBadgeText;

    public LayoutFactory(Context context) {
        this.context = context;
        // Colours are read once here; because the fields are final, later resource changes do not
        // reach an existing factory.
        this.textColor = context.getColor(R.color.weike_text_primary);
        this.secondaryTextColor = context.getColor(R.color.weike_text_secondary);
        this.iconColor = this.textColor;
        this.surfaceColor = context.getColor(R.color.surface);
        this.accentColor = context.getColor(R.color.blue_primary);
        // A fixed white, not taken from resources like the other colours.
        this.cardColor = Color.WHITE;
        this.dividerColor = context.getColor(R.color.divider);
        this.backgroundColor = context.getColor(R.color.weike_surface);
        // A chained assignment, so the badge and active-badge pairs always hold the same values.
        this.badgeColor = this.activeBadgeBg = Color.rgb(255, 241, 214);
        this.badgeTextColor = this.activeBadgeText = Color.rgb(173, 104, 0);
    }

    /**
     * The cast truncates toward zero: 3 dp at density 2.75 gives 8.25, which becomes 8 px.
     */
    public final int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * With bold true and mask 4, the text stays normal weight. With mask 8, the color argument is
     * ignored and textColor is used. With mask 0, both arguments are honoured.
     */
    public static TextView text(LayoutFactory f, String text, float sp, boolean bold, int color, int mask) {
        TextView view = new TextView(f.context);
        view.setText(text);
        view.setTextSize(sp);
        if ((mask & 4) == 0 && bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        view.setTextColor((mask & 8) != 0 ? f.textColor : color);
        return view;
    }

    public static TextView label(LayoutFactory f, String text, float sp, boolean bold, int color, int mask) {
        return text(f, text, sp, bold, color, mask);
    }

    public static TextView createText(LayoutFactory f, String text, float sp, boolean bold, int color, int mask) {
        return text(f, text, sp, bold, color, mask);
    }

    /**
     * Keeps LinearLayout's default horizontal orientation and centres children vertically.
     */
    public final LinearLayout row() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }

    public final LinearLayout column() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        return column;
    }

    public final LinearLayout textColumn() {
        return column();
    }

    /**
     * A column with 16 dp padding on each side over the white card colour with 18 dp corners.
     */
    public final LinearLayout card() {
        LinearLayout card = column();
        card.setPadding(dp(16), dp(16), dp(16), dp(16));
        card.setBackground(cardBackground(this, cardColor, 18));
        return card;
    }

    /**
     * Width -1 is MATCH_PARENT. Only the top margin is converted by dp; height is passed through
     * as given, so callers pass pixels or a layout constant such as -2.
     */
    public final LinearLayout.LayoutParams layoutParams(int topDp, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
        params.topMargin = dp(topDp);
        return params;
    }

    public final LinearLayout.LayoutParams marginTopParams(int topDp, int height) {
        return layoutParams(topDp, height);
    }

    public final LinearLayout.LayoutParams topMarginParams(int topDp, int height) {
        return layoutParams(topDp, height);
    }

    /**
     * The radius is given in dp and converted here, so every rounded shape scales with density.
     */
    public final GradientDrawable roundedBackground(int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    public final GradientDrawable roundedDrawable(int color, int radiusDp) {
        return roundedBackground(color, radiusDp);
    }

    public static GradientDrawable cardBackground(LayoutFactory f, int color, int radiusDp) {
        return f.roundedBackground(color, radiusDp);
    }

    /**
     * A primary button has white text on the accent colour; a secondary one has accent text on the
     * surface colour. A disabled button is drawn at half alpha. A null action attaches no click
     * listener.
     */
    public final Button button(String label, boolean primary, boolean enabled, Function0 action) {
        Button button = new Button(context);
        button.setText(label);
        button.setAllCaps(false);
        button.setTextSize(14.0F);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setTextColor(primary ? Color.WHITE : accentColor);
        button.setBackground(roundedBackground(primary ? accentColor : surfaceColor, 14));
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1.0F : 0.5F);
        button.setMinHeight(dp(44));
        if (action != null) {
            button.setOnClickListener(v -> action.invoke());
        }
        return button;
    }

    public final Button button(String label, boolean primary, boolean enabled, View.OnClickListener listener) {
        // Built with a null action so that only the given listener is attached.
        Button button = button(label, primary, enabled, (Function0) null);
        button.setOnClickListener(listener);
        return button;
    }

    public final TextView badge(int background, int foreground, String text) {
        // Mask 0, so the badge is always bold and in the foreground colour.
        TextView badge = text(this, text, 11.0F, true, foreground, 0);
        badge.setPadding(dp(8), dp(3), dp(8), dp(3));
        badge.setBackground(roundedBackground(background, 10));
        return badge;
    }

    public final View loadingView(String message) {
        LinearLayout row = row();
        row.setPadding(dp(4), dp(16), dp(4), dp(16));
        ProgressBar bar = new ProgressBar(context);
        row.addView(bar, new LinearLayout.LayoutParams(dp(20), dp(20)));
        // Mask 4 keeps the message non-bold; it sits to the right of a 20 dp spinner.
        TextView text = text(this, message, 13.0F, false, secondaryTextColor, 4);
        text.setPadding(dp(10), 0, 0, 0);
        row.addView(text);
        return row;
    }

    public final ImageView iconView(int res, int tint, int sizeDp) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(res);
        // The tint is applied as a colour filter over the drawable; the view is sizeDp square.
        icon.setColorFilter(tint);
        icon.setLayoutParams(new LinearLayout.LayoutParams(dp(sizeDp), dp(sizeDp)));
        return icon;
    }

    public final ImageView icon(int res, int tint, int sizeDp) {
        return iconView(res, tint, sizeDp);
    }

    public final LinearLayout infoRow(int color, String label, String value) {
        LinearLayout row = row();
        row.setPadding(0, dp(4), 0, dp(4));
        // Width 0 with weight 1 lets the label take the leftover space, which pushes the bold
        // value to the row's end.
        row.addView(text(this, label, 12.0F, false, secondaryTextColor, 4), new LinearLayout.LayoutParams(0, -2, 1.0F));
        row.addView(text(this, value, 12.0F, true, color, 0));
        return row;
    }

    /** ¥ price (or 免费) in the accent colour. */
    public final TextView planPriceView(app.api.SubscriptionPlan plan, float sp) {
        // A plan with priceFen 0 shows 免费; any other plan shows ¥ followed by formatPrice().
        return text(this, plan.priceFen == 0L ? "免费" : "¥" + plan.formatPrice(), sp, true, accentColor, 0);
    }

    public final TextView priceView(app.api.SubscriptionPlan plan, float sp) {
        return planPriceView(plan, sp);
    }

    public final TextView quotaView(float sp, int color, String text, boolean bold) {
        return text(this, text, sp, bold, color, 0);
    }

    public final TextView chip(String text, int icon) {
        TextView chip = badge(surfaceColor, textColor, text);
        // Passing 0 for an icon leaves that side without a drawable; the start icon sits 4 dp from
        // the text.
        chip.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        chip.setCompoundDrawablePadding(dp(4));
        return chip;
    }
}
