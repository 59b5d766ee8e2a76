/*
 * One click listener serves three buttons, and the constructor used sets kind. Kind 0 starts a
 * dictionary download, kind 1 starts an update check, and kind 2 runs a save action inside a
 * dialog. Each constructor puts its own objects into the shared fields trigger, companionView and
 * payload, and onClick casts them back by kind, so those casts only hold for the constructor that
 * set kind. Kinds 0 and 1 launch their work as coroutines in the host activity's lifecycle scope,
 * which is cancelled when the activity is destroyed.
 */
package app.ime.ui;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.assistant2.DictBundleRepository;

import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the download branch, 1 selects the update check, and any other value falls to the
     * dialog-save branch.
     */
    public final int kind;
    /**
     * Holds a Button for kinds 0 and 1, or a Function0 save action for kind 2.
     */
    public final Object trigger;
    /**
     * Holds a ProgressBar for kind 0, the version TextView for kind 1, or the AlertDialog for kind
     * 2.
     */
    public final KeyEvent.Callback companionView;
    public final androidx.appcompat.app.AppCompatActivity host;
    public final TextView statusView;
    /**
     * Holds a DictBundleRepository for kind 0, an ObjectRef for kind 1, or the ScrollView that
     * wraps the dialog form for kind 2.
     */
    public final Object payload;

    /**
     * For kind 2, statusView is the dialog's error text, not a progress label.
     */
    public ActionClickListener(kotlin.jvm.functions.Function0 action, AlertDialog alertDialog, ScrollView scrollView, TextView textView, MarketingActivity marketingActivity) {
        this.kind = 2;
        this.trigger = action;
        this.companionView = alertDialog;
        this.host = marketingActivity;
        this.statusView = textView;
        this.payload = scrollView;
    }

    public ActionClickListener(Button button, ProgressBar progressBar, TextView textView, MainActivity mainActivity, DictBundleRepository repository) {
        this.kind = 0;
        this.trigger = button;
        this.companionView = progressBar;
        this.statusView = textView;
        this.host = mainActivity;
        this.payload = repository;
    }

    public ActionClickListener(Button button, TextView textView, MainActivity mainActivity, TextView versionView, kotlin.jvm.internal.Ref.ObjectRef ref) {
        this.kind = 1;
        this.trigger = button;
        this.statusView = textView;
        this.host = mainActivity;
        this.companionView = versionView;
        this.payload = ref;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.payload;
        androidx.appcompat.app.AppCompatActivity hostContext = this.host;
        KeyEvent.Callback callback = this.companionView;
        Object obj2 = this.trigger;
        switch (this.kind) {
            case 0:
                int i = MainActivity.classInitMarker;
                Button button = (Button) obj2;
                // Disabling the button first stops a second tap from starting a parallel download
                // while this one runs.
                button.setEnabled(false);
                ProgressBar progressBar = (ProgressBar) callback;
                // 0 is View.VISIBLE, so the progress bar appears before the first progress update
                // arrives.
                progressBar.setVisibility(0);
                TextView textView = this.statusView;
                textView.setText("正在下载 0%");
                MainActivity mainActivity = (MainActivity) hostContext;
                // The task receives the repository, activity, bar, text and button, and
                // SettingsJobs.job wraps it as the coroutine body that DEFAULT start schedules at
                // once.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, SettingsJobs.job(new DictionaryDownloadTask((DictBundleRepository) obj, mainActivity, progressBar, textView, button)));
                return;
            case 1:
                int i2 = MainActivity.classInitMarker;
                Button button2 = (Button) obj2;
                button2.setEnabled(false);
                button2.setText("检查中...");
                MainActivity mainActivity2 = (MainActivity) hostContext;
                // The current version from versionName() stays on screen while the check runs.
                String str = ("当前版本：" + mainActivity2.versionName() + "\n\n正在检查更新...");
                TextView textView3 = this.statusView;
                textView3.setText(str);
                TextView textView2 = (TextView) callback;
                // The update coroutine receives both text views, the button and the shared
                // ObjectRef holder.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateCheckJob(new UpdateCheckContinuation(mainActivity2, textView2, textView3, button2, (kotlin.jvm.internal.Ref.ObjectRef) obj)));
                return;
            default:
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) obj2;
                AlertDialog alertDialog = (AlertDialog) callback;
                MarketingActivity marketingActivity = (MarketingActivity) hostContext;
                int i3 = MarketingActivity.PAGE_HOME;
                try {
                    // The action validates and saves. An IllegalArgumentException skips dismiss
                    // and render, so the dialog stays open with its input intact. Other exception
                    // types are not caught here.
                    action.invoke();
                    alertDialog.dismiss();
                    // Re-render only after a successful save, so the page shows the new data.
                    marketingActivity.render();
                    marketingActivity.showToast("已保存");
                    return;
                } catch (IllegalArgumentException e) {
                    // Validation errors are shown inside the dialog, which is scrolled to them
                    String message = e.getMessage();
                    if (message == null) {
                        // This fallback is used when the exception carries no message.
                        message = "请检查输入";
                    }
                    TextView textView4 = this.statusView;
                    textView4.setText(message);
                    // 0 is VISIBLE. The error view may still be hidden from earlier.
                    textView4.setVisibility(0);
                    ScrollView scrollView = (ScrollView) obj;
                    // Posting runs the scroll after the pending layout pass, so the newly shown
                    // error already has a measured position.
                    scrollView.post(new ViewPostAction(2, scrollView, textView4));
                    return;
                }
        }
    }
}
