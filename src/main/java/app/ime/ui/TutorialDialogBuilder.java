/*
 * Fills a dialog body with three setup steps and two buttons, with the wording chosen by
 * needsEnabling. When it is true, the steps and the button label point to the system input-method
 * settings. When it is false, they point to the input-method picker. The primary button's
 * EnableInputClickListener receives the dialog, the same flag and the activity. The secondary
 * button gets DialogDismissListener code 0.
 */
package app.ime.ui;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weike.ime.MainActivity;
import com.weike.ime.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialDialogBuilder implements Function2 {
    public final MainActivity activity;
    /**
     * True selects the settings wording and label; false selects the picker wording and label.
     */
    public final boolean needsEnabling;

    public TutorialDialogBuilder(MainActivity mainActivity, boolean needsEnabling) {
        this.activity = mainActivity;
        this.needsEnabling = needsEnabling;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ViewGroup viewGroup = (LinearLayout) obj;
        Dialog dialog = (Dialog) obj2;
        int initMarker = MainActivity.classInitMarker;
        // A null body or dialog throws here, before any view is built.
        Intrinsics.checkNotNullParameter(viewGroup, "body");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        MainActivity mainActivity = this.activity;
        TextView textView = new TextView(mainActivity);
        boolean z = this.needsEnabling;
        textView.setText(z ? "第 1 步：点击下方按钮，进入系统输入法设置\n第 2 步：打开「营销输入法」开关\n第 3 步：返回本页，点击「试用键盘」开始体验" : "第 1 步：点击下方按钮，弹出输入法选择器\n第 2 步：选择「营销输入法」\n第 3 步：返回本页，点击「试用键盘」开始体验");
        textView.setTextSize(13.0f);
        textView.setLineSpacing((float) mainActivity.dp(4), 1.0f);
        textView.setTextColor(mainActivity.getColor(R.color.date_picker_day_text_color));
        viewGroup.addView(textView);
        String str = z ? "去启用" : "选择营销输入法";
        // The flag that chose the text and label is also passed to the click listener, so the
        // button receives the same case the user reads.
        viewGroup.addView(mainActivity.createButton(new EnableInputClickListener(dialog, z, mainActivity), str, true), MainActivity.linearParams(mainActivity, mainActivity.dp(44), 14, 0, 8));
        viewGroup.addView(mainActivity.createButton(new DialogDismissListener(dialog, 0), "稍后再说", false), MainActivity.linearParams(mainActivity, mainActivity.dp(44), 8, 0, 8));
        return Unit.INSTANCE;
    }
}
