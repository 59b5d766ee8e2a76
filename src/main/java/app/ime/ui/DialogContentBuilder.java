/*
 * Fills an activity dialog's body, or reacts to a float and flag result, depending on the action
 * code given at construction. Codes 0, 2, 3 and the default take a LinearLayout body and its
 * Dialog, then add a 13sp text block in the activity's day-text color. Codes 2, 3 and the default
 * also append a primary button and a secondary button, each laid out with dp(44) through
 * linearParams. Code 1 instead receives a Float and a Boolean and only launches
 * ApplyFloatCoroutine. Every branch returns Unit.
 */
package app.ime.ui;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weike.ime.MainActivity;
import com.weike.ime.R;

public final class DialogContentBuilder implements kotlin.jvm.functions.Function2 {
    public final MainActivity activity;
    /**
     * Picks the branch in invoke; any value other than 0 to 3 builds the permission-denied
     * content.
     */
    public final int action;

    public DialogContentBuilder(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.action) {
            case 0:
                LinearLayout linearLayout = (LinearLayout) obj;
                Dialog dialog = (Dialog) obj2;
                int initMarker = MainActivity.classInitMarker;
                // Kotlin parameter checks: a null body or dialog throws here, before any view is
                // created; this branch never uses the dialog afterwards.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(linearLayout, "body");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "<unused var>");
                // Wrapping the long notice in a ScrollView lets it scroll within the layout params
                // it is given instead of stretching the dialog.
                ScrollView scrollView = new ScrollView(mainActivity);
                TextView privacyText = new TextView(mainActivity);
                privacyText.setText("营销输入法默认不收集遥测或崩溃分析数据。\n\n· 录音只在内存中存在，结束后会发送到用户配置的 MiMo ASR 服务；应用不保存录音文件。\n· 听写、润色和问答历史默认不保存。用户开启历史后，内容只保存在设备本地，并可随时删除。\n· 剪贴板历史默认关闭。开启后最多保留 20 条 24 小时内的非敏感、非超长文本，可一键清空。\n· 云端接口密钥保存在 Android Keystore 加密保护的本地存储中，不写入日志或网络请求正文。\n· 文本模型支持 OpenAI Chat Completions 兼容接口；ASR 仅保证 MiMo 官方兼容格式。用户应仅配置自己信任的服务商。");
                privacyText.setTextSize(13.0f);
                // Adds dp(4) of extra space between lines while keeping the normal line-height
                // multiplier of 1.0.
                privacyText.setLineSpacing(mainActivity.dp(4), 1.0f);
                privacyText.setTextColor(mainActivity.getColor(R.color.date_picker_day_text_color));
                scrollView.addView(privacyText);
                linearLayout.addView(scrollView, MainActivity.linearParams(mainActivity, mainActivity.dp(320), 0, 0, 12));
                return unit;
            case 1:
                float floatValue = ((Float) obj).floatValue();
                boolean booleanValue = ((Boolean) obj2).booleanValue();
                int initMarker2 = MainActivity.classInitMarker;
                // A false flag ends the branch with no side effect; only a true flag starts the
                // coroutine with the float value.
                if (booleanValue) {
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ApplyFloatCoroutine(mainActivity, floatValue, null));
                }
                return unit;
            case 2:
                ViewGroup viewGroup = (LinearLayout) obj;
                Dialog dialog2 = (Dialog) obj2;
                int initMarker3 = MainActivity.classInitMarker;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "body");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog2, "dialog");
                TextView textView = new TextView(mainActivity);
                textView.setText("订阅权益不受影响，下次购买前重新登录即可。");
                textView.setTextSize(13.0f);
                textView.setLineSpacing((float) mainActivity.dp(3), 1.0f);
                textView.setTextColor(mainActivity.getColor(R.color.date_picker_day_text_color));
                viewGroup.addView(textView);
                // Each button branch pairs a PermissionDialogClickListener code (0 here, then 1
                // and 2 below) with a DialogDismissListener code (1 here, then 2 and 3). Both
                // receive this dialog. The primary button gets true and the secondary false as
                // createButton's last argument.
                viewGroup.addView(mainActivity.createButton(new PermissionDialogClickListener(dialog2, mainActivity, 0), "退出登录", true), MainActivity.linearParams(mainActivity, mainActivity.dp(44), 14, 0, 8));
                viewGroup.addView(mainActivity.createButton(new DialogDismissListener(dialog2, 1), "取消", false), MainActivity.linearParams(mainActivity, mainActivity.dp(44), 8, 0, 8));
                return unit;
            case 3:
                ViewGroup viewGroup2 = (LinearLayout) obj;
                Dialog dialog3 = (Dialog) obj2;
                int initMarker4 = MainActivity.classInitMarker;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup2, "body");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog3, "dialog");
                TextView textView2 = new TextView(mainActivity);
                textView2.setText("按住键盘右下角的麦克风说话，即可把语音实时转成文字。\n\n需要获得录音权限才能使用语音输入；录音仅用于即时识别，不保存任何录音文件。");
                textView2.setTextSize(13.0f);
                textView2.setLineSpacing(mainActivity.dp(4), 1.0f);
                textView2.setTextColor(mainActivity.getColor(R.color.date_picker_day_text_color));
                viewGroup2.addView(textView2);
                // Microphone explanation branch: the primary button uses listener code 1 and the
                // secondary uses dismiss code 2.
                viewGroup2.addView(mainActivity.createButton(new PermissionDialogClickListener(dialog3, mainActivity, 1), "开启麦克风", true), MainActivity.linearParams(mainActivity, mainActivity.dp(44), 14, 0, 8));
                viewGroup2.addView(mainActivity.createButton(new DialogDismissListener(dialog3, 2), "稍后再说", false), MainActivity.linearParams(mainActivity, mainActivity.dp(44), 8, 0, 8));
                return unit;
            default:
                ViewGroup viewGroup3 = (LinearLayout) obj;
                Dialog dialog4 = (Dialog) obj2;
                int initMarker5 = MainActivity.classInitMarker;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup3, "body");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog4, "dialog");
                TextView textView3 = new TextView(mainActivity);
                // Reached for any action outside 0 to 3. The text says the permission was denied,
                // and the primary button uses listener code 2 to send the user toward system
                // settings.
                textView3.setText("语音输入需要录音权限。当前该权限已被拒绝，请在系统设置中手动允许「麦克风」后再使用语音输入。");
                textView3.setTextSize(13.0f);
                textView3.setLineSpacing(mainActivity.dp(4), 1.0f);
                textView3.setTextColor(mainActivity.getColor(R.color.date_picker_day_text_color));
                viewGroup3.addView(textView3);
                viewGroup3.addView(mainActivity.createButton(new PermissionDialogClickListener(dialog4, mainActivity, 2), "去系统设置开启", true), MainActivity.linearParams(mainActivity, mainActivity.dp(44), 14, 0, 8));
                viewGroup3.addView(mainActivity.createButton(new DialogDismissListener(dialog4, 3), "稍后再说", false), MainActivity.linearParams(mainActivity, mainActivity.dp(44), 8, 0, 8));
                return unit;
        }
    }
}
