/*
 * Dispatches a click to one of several behaviours chosen by an integer action code. Two untyped
 * slots, target and payload, change meaning with that code. The picker case hands a chosen image
 * URI to the input method service and closes the picker. The update case opens a download page in
 * the browser. The other cases call activity methods, build a popup menu, toggle a panel, or call
 * a string callback. onClick casts both slots for the chosen case, so a code paired with the wrong
 * object types fails with ClassCastException at click time.
 */
package app.ime.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import app.api.AppUser;
import app.api.UpdateInfo;
import app.customer.ClientRecord;
import app.tasks.ActivityRunnable;

import com.weike.ime.ImagePickerActivity;
import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;
import com.weike.ime.ime.WeikeInputMethodService;

/**
 * All fields are final, so one listener instance always performs the same action on the same
 * objects.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public ActionClickListener2(int i, Object obj, Object obj2) {
        this.action = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        boolean visible;
        int i = this.action;
        Object payload = this.payload;
        Object target = this.target;
        switch (i) {
            case 0: {
                int stable = ImagePickerActivity.stable;
                WeikeInputMethodService.Companion.getClass();
                // The URI goes into a static field on the service, so it is still held there after
                // the picker finishes, and a later pick overwrites it.
                WeikeInputMethodService.pendingImageUri = (Uri) target;
                Activity activity = (ImagePickerActivity) payload;
                activity.moveTaskToBack(true);
                activity.finish();
                // The follow-up runnable is posted on the main looper 500 ms later, after the
                // picker has been moved back and finished.
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityRunnable(2, activity), 500L);
                return;
            }
            case 1: {
                MainActivity activity = (MainActivity) payload;
                int stable = MainActivity.classInitMarker;
                // target is a Kotlin reference cell holding the dialog; if the cell was never
                // filled, this throws the uninitialized-property exception instead of dismissing.
                Object dialog = ((kotlin.jvm.internal.Ref.ObjectRef) target).element;
                if (dialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
                ((Dialog) dialog).dismiss();
                Object outcome;
                // Opening the browser runs inside try so that any Throwable, such as no app
                // handling the VIEW intent, becomes a Result failure instead of escaping the click
                // handler.
                try {
                    UpdateInfo updateInfo = activity.updateInfo;
                    // Default download page, used when the update info carries no usable link
                    String url = "https://download.example/";
                    // A null update info, or a downloadUrl that is empty or only whitespace, keeps
                    // the default page.
                    if (updateInfo != null) {
                        String downloadUrl = updateInfo.downloadUrl;
                        if (!kotlin.text.StringsKt.isBlank(downloadUrl)) {
                            url = downloadUrl;
                        }
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addCategory("android.intent.category.BROWSABLE");
                    activity.startActivity(intent);
                    Toast.makeText(activity, "已在浏览器打开下载页，请在页面中下载并安装新版本", 1).show();
                    outcome = kotlin.Unit.INSTANCE;
                } catch (Throwable error) {
                    outcome = kotlin.ResultKt.createFailure(error);
                }
                // Only a failure Result yields an exception, so a successful open shows no error
                // toast; a null message is replaced by fallback text.
                Throwable failure = outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null;
                if (failure != null) {
                    String message = failure.getMessage();
                    Toast.makeText(activity, "无法打开浏览器：".concat(message == null ? "未知错误" : message), 0).show();
                }
                return;
            }
            case 2: {
                int stable = MainActivity.classInitMarker;
                AppUser user = (AppUser) target;
                MainActivity activity = (MainActivity) payload;
                // With no user the click opens login; otherwise it shows a logout confirmation
                // whose listener does the work.
                if (user == null) {
                    activity.showLogin(null);
                } else {
                    activity.buildConfirmDialog("退出登录？", "本机登录状态将被清除", new ConfirmActionListener(activity, 2)).show();
                }
                return;
            }
            case 3: {
                int stable = MainActivity.classInitMarker;
                ((MainActivity) target).selectModelVendor((String) payload);
                return;
            }
            case 4: {
                int stable = MarketingActivity.stable;
                MarketingActivity activity = (MarketingActivity) target;
                PopupMenu menu = new PopupMenu(activity, view);
                ClientRecord client = (ClientRecord) payload;
                // Both menu items get the same activity and client record and differ only by the
                // index 0 or 1 passed to MaterialMenuListener.
                menu.getMenu().add("添加文字资料").setOnMenuItemClickListener(new MaterialMenuListener(activity, client, 0));
                menu.getMenu().add("导入客户文档").setOnMenuItemClickListener(new MaterialMenuListener(activity, client, 1));
                menu.show();
                return;
            }
            case 5: {
                int stable = MarketingActivity.stable;
                ((MarketingActivity) target).openPiece((String) payload);
                return;
            }
            case 6: {
                TextView toggleButton = (TextView) target;
                // Visibility 0 is VISIBLE and 8 is GONE, so the first check flips the target; the
                // second check reads the new state so the label matches what is now shown.
                if (toggleButton.getVisibility() == 0) {
                    visible = true;
                } else {
                    visible = false;
                }
                toggleButton.setVisibility(visible ? 8 : 0);
                if (toggleButton.getVisibility() == 0) {
                    visible = true;
                } else {
                    visible = false;
                }
                ((TextView) payload).setText(visible ? "收起片段 ▴" : "展开本次片段 ▾");
                return;
            }
            default:
                ((kotlin.jvm.functions.Function1) target).invoke((String) payload);
                return;
        }
    }
}
