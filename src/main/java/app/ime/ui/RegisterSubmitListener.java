/*
 * Checks a phone-and-password form in a dialog and submits it. The phone must be exactly 11 digits
 * starting with 1 and then 3–9, the password must be 8 to 64 characters, and when a confirmation
 * field exists it must match. The first failed check's message is shown in errorView. Otherwise
 * the dialog is locked and AuthSubmitContinuation is launched in the activity's lifecycle scope
 * with the registering flag.
 */
package app.ime.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weike.ime.MarketingActivity;

import java.util.regex.Pattern;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RegisterSubmitListener implements View.OnClickListener {
    public final EditText phoneInput;
    public final EditText passwordInput;
    /**
     * Null when the form has no confirmation field.
     */
    public final EditText confirmInput;
    public final TextView errorView;
    public final Button submitButton;
    public final AlertDialog dialog;
    public final MarketingActivity activity;
    public final boolean registering;

    public RegisterSubmitListener(EditText editText, EditText editText2, EditText editText3, TextView textView, Button button, AlertDialog alertDialog, MarketingActivity marketingActivity, boolean z) {
        this.phoneInput = editText;
        this.passwordInput = editText2;
        this.confirmInput = editText3;
        this.errorView = textView;
        this.submitButton = button;
        this.dialog = alertDialog;
        this.activity = marketingActivity;
        this.registering = z;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = MarketingActivity.PAGE_HOME;
        String obj = this.phoneInput.getText().toString();
        EditText editText2 = this.passwordInput;
        String obj2 = editText2.getText().toString();
        // matches() must cover the whole string, so 13812345678 passes while 12812345678 or a
        // 12-digit number fails.
        Pattern compile = Pattern.compile("1[3-9][0-9]{9}");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        Intrinsics.checkNotNullParameter(obj, "input");
        EditText editText3 = this.confirmInput;
        // The confirmation field is optional; without it the passwords are not compared
        String str = !compile.matcher(obj).matches() ? "请输入有效的手机号" : (8 > obj2.length() || obj2.length() >= 65) ? "密码长度需为 8–64 位" : (editText3 == null || Intrinsics.areEqual(editText3.getText().toString(), obj2)) ? null : "两次密码不一致";
        TextView textView = this.errorView;
        if (str != null) {
            textView.setText(str);
            textView.setVisibility(0);
            return;
        }
        Button button = this.submitButton;
        // The button is disabled and relabelled so a second tap cannot submit twice.
        button.setEnabled(false);
        button.setText("提交中…");
        AlertDialog alertDialog = this.dialog;
        alertDialog.setCancelable(false);
        // Non-cancelable, with -2 as BUTTON_NEGATIVE disabled, so the dialog cannot be closed
        // while the request runs.
        alertDialog.getButton(-2).setEnabled(false);
        MarketingActivity marketingActivity = this.activity;
        // The raw phone and password strings go to the continuation along with the inputs, dialog,
        // error view and button.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(marketingActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AuthSubmitContinuation(this.registering, obj, obj2, marketingActivity, editText2, editText3, alertDialog, textView, button, null));
    }
}
