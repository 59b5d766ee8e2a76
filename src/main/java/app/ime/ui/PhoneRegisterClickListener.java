/*
 * Validates a phone number and password from two fields and, if both pass, starts a login or
 * registration coroutine in the activity's lifecycle scope. submitting guards against repeat taps:
 * it is set true before launch and handed to LoginAction together with the button and error view.
 * modeFlag picks the label shown on the button while the request runs. On a validation error, the
 * message goes to errorView and nothing is launched.
 */
package app.ime.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weike.ime.MainActivity;

import java.util.regex.Pattern;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PhoneRegisterClickListener implements View.OnClickListener {
    /**
     * While true, every click returns at once. This class only ever sets it to true, never back to
     * false.
     */
    public final Ref.BooleanRef submitting;
    public final EditText phoneField;
    public final EditText passwordField;
    public final TextView errorView;
    public final Button submitButton;
    /**
     * True shows the registration label and false the login label; the same ref is passed on to
     * LoginAction.
     */
    public final Ref.BooleanRef modeFlag;
    public final MainActivity activity;
    public final Dialog dialog;
    public final Function0 onDone;

    public PhoneRegisterClickListener(Ref.BooleanRef polishState, EditText editText, EditText editText2, TextView textView, Button button, Ref.BooleanRef polishState2, MainActivity mainActivity, Dialog dialog, Function0 actionSupplier) {
        this.submitting = polishState;
        this.phoneField = editText;
        this.passwordField = editText2;
        this.errorView = textView;
        this.submitButton = button;
        this.modeFlag = polishState2;
        this.activity = mainActivity;
        this.dialog = dialog;
        this.onDone = actionSupplier;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = MainActivity.classInitMarker;
        Ref.BooleanRef polishState = this.submitting;
        if (polishState.element) {
            return;
        }
        String strL = this.phoneField.getText().toString();
        String string = this.passwordField.getText().toString();
        // Matches exactly 11 digits starting with 1. For example, 10000000000 passes, while a
        // 10-digit number or one with a leading + fails. The pattern is compiled again on every
        // click.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Intrinsics.checkNotNullParameter(strL, "input");
        // The checks run in order and only the first failure is shown, so a bad phone number hides
        // a short password. Length counts UTF-16 chars: 1234567 (7) fails and 12345678 passes.
        String str2 = !pattern.matcher(strL).matches() ? "请输入正确的 11 位手机号" : string.length() < 8 ? "密码至少 8 位" : null;
        TextView textView = this.errorView;
        if (str2 != null) {
            textView.setVisibility(0);
            textView.setText(str2);
            return;
        }
        // Set before launching, so a second tap that arrives before the coroutine starts is
        // rejected by the check above.
        polishState.element = true;
        Button button = this.submitButton;
        button.setEnabled(false);
        Ref.BooleanRef polishState2 = this.modeFlag;
        button.setText(polishState2.element ? "注册中..." : "登录中...");
        // 8 hides any error left from an earlier failed attempt.
        textView.setVisibility(8);
        MainActivity activity = this.activity;
        // Phone and password were read once above, so edits made after this point do not change
        // the request.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new LoginAction(polishState2, activity, strL, string, this.dialog, this.onDone, polishState, button, textView)));
    }
}
