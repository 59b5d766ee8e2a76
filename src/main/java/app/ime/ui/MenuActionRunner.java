/*
 * Maps an integer action id to a MainActivity navigation step when invoked as a no-argument
 * function, and always returns Unit. Most ids open a SettingsPage through showPage. Some switch
 * tabs or run the primary or secondary action, and id 22 builds and shows a feedback dialog in
 * place. Several ids lead to the same page, and ids with no case, such as 27, fall through to the
 * profile page.
 */
package app.ime.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weike.ime.MainActivity;
import com.weike.ime.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MenuActionRunner implements Function0 {
    public final int actionId;
    public final MainActivity activity;

    public MenuActionRunner(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        // The four pages reached from more than one id are fetched once up front: ABOUT from 7 and
        // 23, SUBSCRIPTION from 18 and 26, PROFILE from 3, 6 and the default, and SETTINGS from 4,
        // 5, 17, 19 and 25.
        SettingsPage settingsPage = SettingsPage.ABOUT;
        SettingsPage settingsPage2 = SettingsPage.SUBSCRIPTION;
        SettingsPage settingsPage3 = SettingsPage.PROFILE;
        SettingsPage settingsPage4 = SettingsPage.SETTINGS;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.actionId) {
            case 0:
                int i = MainActivity.classInitMarker;
                // Id 0 selects tab 1 and id 1 selects tab 0, so the id and the tab index differ.
                mainActivity.selectTab(1);
                return unit;
            case 1:
                int i2 = MainActivity.classInitMarker;
                mainActivity.selectTab(0);
                return unit;
            case 2:
                int i3 = MainActivity.classInitMarker;
                mainActivity.performPrimaryAction();
                return unit;
            case 3:
                int i4 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage3);
                return unit;
            case 4:
                int i5 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage4);
                return unit;
            case 5:
                int i6 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage4);
                return unit;
            case 6:
                int i7 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage3);
                return unit;
            case 7:
                int i8 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage);
                return unit;
            case 8:
                int i9 = MainActivity.classInitMarker;
                mainActivity.showPage(SettingsPage.LAYOUT);
                return unit;
            case 9:
                int i10 = MainActivity.classInitMarker;
                mainActivity.showPage(SettingsPage.KEY_EFFECTS);
                return unit;
            case 10:
                int i11 = MainActivity.classInitMarker;
                mainActivity.showPage(SettingsPage.AUXILIARY_INPUT);
                return unit;
            case 11:
                int i12 = MainActivity.classInitMarker;
                mainActivity.showPage(SettingsPage.KEYBOARD_MANAGEMENT);
                return unit;
            case 12:
                int i13 = MainActivity.classInitMarker;
                // Returning from the cloud page leads back to the settings page.
                mainActivity.returnPage = settingsPage4;
                mainActivity.showPage(SettingsPage.CLOUD);
                return unit;
            case 13:
                int i14 = MainActivity.classInitMarker;
                mainActivity.showPage(SettingsPage.OPTIMIZE_INPUT);
                return unit;
            case 14:
                int i15 = MainActivity.classInitMarker;
                mainActivity.showPage(SettingsPage.CLIPBOARD_SETTINGS);
                return unit;
            case 15:
                int i16 = MainActivity.classInitMarker;
                mainActivity.showPage(SettingsPage.LOCAL_DATA);
                return unit;
            case 16:
                int i17 = MainActivity.classInitMarker;
                mainActivity.showPage(SettingsPage.PERMISSION_MANAGEMENT);
                return unit;
            case 17:
                int i18 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage4);
                return unit;
            case 18:
                int i19 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage2);
                return unit;
            case 19:
                int i20 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage4);
                return unit;
            case 20:
                int i21 = MainActivity.classInitMarker;
                mainActivity.showPage(SettingsPage.TEST);
                return unit;
            case 21:
                int i22 = MainActivity.classInitMarker;
                mainActivity.showPage(SettingsPage.USAGE_GUIDE);
                return unit;
            case 22:
                int i23 = MainActivity.classInitMarker;
                mainActivity.getClass();
                // The feedback dialog is a card of two stacked parts: a dark gradient header with
                // a title, a subtitle and a close icon, and a white body holding a QR image and a
                // caption.
                Dialog dialog2 = new Dialog(mainActivity);
                // Both parts share the one radius from dp(22), so their rounded corners match.
                float radius = mainActivity.dp(22);
                TextView titleView = new TextView(mainActivity);
                // The title reads as feedback, and the subtitle asks the user to scan the code to
                // report problems and suggestions.
                titleView.setText("意见反馈");
                titleView.setTextSize(17.0f);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                // A color of -1 is opaque white. The subtitle uses white at alpha 225 of 255, so
                // it reads slightly dimmer than the title.
                titleView.setTextColor(-1);
                TextView textView = new TextView(mainActivity);
                textView.setText("扫码添加微信，直接反馈问题和建议");
                textView.setTextSize(12.0f);
                textView.setTextColor(Color.argb(225, 255, 255, 255));
                ImageView imageView = new ImageView(mainActivity);
                imageView.setImageResource(R.drawable.ic_x);
                imageView.setColorFilter(-1);
                imageView.setPadding(mainActivity.dp(10), mainActivity.dp(10), mainActivity.dp(10), mainActivity.dp(10));
                imageView.setContentDescription("关闭");
                FrameLayout frameLayout = new FrameLayout(mainActivity);
                // The header gradient runs from top-left to bottom-right between two dark greys.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.rgb(23, 24, 26), Color.rgb(67, 68, 70)});
                // Corner radii come in x,y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the header's top corners are rounded. The body below rounds
                // only its bottom corners, so the two parts meet flush.
                gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
                frameLayout.setBackground(gradientDrawable);
                frameLayout.setPadding(mainActivity.dp(20), mainActivity.dp(18), mainActivity.dp(20), mainActivity.dp(18));
                LinearLayout linearLayout2 = new LinearLayout(mainActivity);
                // Orientation 1 is vertical, which stacks the title above the subtitle.
                linearLayout2.setOrientation(1);
                linearLayout2.addView(titleView);
                linearLayout2.addView(textView);
                frameLayout.addView(linearLayout2);
                // Gravity 8388661 is TOP | END, which places the square close button in the
                // header's top end corner, inset from the top and end by dp(10).
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mainActivity.dp(38), mainActivity.dp(38), 8388661);
                layoutParams.topMargin = mainActivity.dp(10);
                layoutParams.setMarginEnd(mainActivity.dp(10));
                frameLayout.addView(imageView, layoutParams);
                ImageView imageView2 = new ImageView(mainActivity);
                imageView2.setImageResource(R.drawable.wechat_qr_real);
                imageView2.setContentDescription("开发者微信二维码");
                LinearLayout linearLayout3 = new LinearLayout(mainActivity);
                linearLayout3.setOrientation(1);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(-1);
                gradientDrawable2.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius});
                linearLayout3.setBackground(gradientDrawable2);
                linearLayout3.setPadding(mainActivity.dp(20), mainActivity.dp(18), mainActivity.dp(20), mainActivity.dp(18));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(mainActivity.dp(210), mainActivity.dp(210));
                // Gravity 1 centres the square QR image horizontally in the body.
                layoutParams2.gravity = 1;
                linearLayout3.addView(imageView2, layoutParams2);
                TextView textView2 = new TextView(mainActivity);
                textView2.setText("扫一扫上方二维码，添加开发者微信\n使用体验、问题和建议都欢迎");
                // Gravity 17 centres the two-line caption, which invites the user to scan the code
                // and share their experience, problems and suggestions.
                textView2.setGravity(17);
                textView2.setTextSize(12.0f);
                textView2.setTextColor(mainActivity.getColor(R.color.blue_primary));
                textView2.setPadding(0, mainActivity.dp(12), 0, mainActivity.dp(4));
                linearLayout3.addView(textView2);
                LinearLayout linearLayout4 = new LinearLayout(mainActivity);
                linearLayout4.setOrientation(1);
                linearLayout4.addView(frameLayout);
                linearLayout4.addView(linearLayout3);
                // The close icon hands the dialog to a DialogDismissClickListener with mode 1.
                imageView.setOnClickListener(new DialogDismissClickListener(dialog2, 1));
                // Feature 1 is FEATURE_NO_TITLE, so the card forms the whole dialog. Window
                // features must be requested before setContentView, which is why this call comes
                // first.
                dialog2.requestWindowFeature(1);
                dialog2.setCanceledOnTouchOutside(true);
                FrameLayout frameLayout2 = new FrameLayout(mainActivity);
                // The outer frame adds horizontal padding, so the card keeps a gap from the window
                // edges. The card is laid out match-parent wide and wrap-content tall.
                frameLayout2.setPadding(mainActivity.dp(26), 0, mainActivity.dp(26), 0);
                frameLayout2.addView(linearLayout4, new FrameLayout.LayoutParams(-1, -2));
                dialog2.setContentView(frameLayout2);
                Window window = dialog2.getWindow();
                if (window != null) {
                    // A transparent window background lets the rounded corners show instead of the
                    // default dialog frame. setLayout(-1, -2) makes the window full width and only
                    // as tall as its content.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setLayout(-1, -2);
                }
                dialog2.show();
                return unit;
            case 23:
                int i24 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage);
                return unit;
            case 24:
                int i25 = MainActivity.classInitMarker;
                mainActivity.performSecondaryAction();
                return unit;
            case 25:
                int i26 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage4);
                return unit;
            case 26:
                int i27 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage2);
                return unit;
            case 28:
                mainActivity.showPage(SettingsPage.TOOLBAR);
                return unit;
            default:
                int i28 = MainActivity.classInitMarker;
                mainActivity.showPage(settingsPage3);
                return unit;
        }
    }
}
