package app.ime.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weike.ime.MainActivity;

import java.util.regex.Pattern;

public final class PhoneRegisterClickListener implements View.OnClickListener {
    public final B1.o_2 submitting;
    public final EditText phoneField;
    public final EditText passwordField;
    public final TextView errorView;
    public final Button submitButton;
    public final B1.o_2 modeFlag;
    public final MainActivity activity;
    public final Dialog dialog;
    public final A1.a_2 onDone;

    public PhoneRegisterClickListener(B1.o_2 polishState, EditText editText, EditText editText2, TextView textView, Button button, B1.o_2 polishState2, MainActivity mainActivity, Dialog dialog, A1.a_2 actionSupplier) {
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
        int i = MainActivity.DEFAULT_TAB;
        B1.o_2 polishState = this.submitting;
        // While a submission is in flight, further clicks are ignored.
        if (polishState.f) {
            return;
        }
        String strL = B1.i.l(this.phoneField);
        String string = this.passwordField.getText().toString();
        // The phone must be exactly 11 digits starting with 1, and the password at least 8
        // characters. The phone is checked first, so only one error shows at a time.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        B1.j_2.d("compile(...)", pattern);
        B1.j_2.e("input", strL);
        String str2 = !pattern.matcher(strL).matches() ? "请输入正确的 11 位手机号" : string.length() < 8 ? "密码至少 8 位" : null;
        TextView textView = this.errorView;
        if (str2 != null) {
            textView.setVisibility(0);
            textView.setText(str2);
            return;
        }
        // The flag is set and the button disabled before the job launches, so a second tap cannot
        // start another request.
        polishState.f = true;
        Button button = this.submitButton;
        button.setEnabled(false);
        B1.o_2 polishState2 = this.modeFlag;
        // modeFlag picks the register or login label, and the same object is passed on to
        // LoginAction.
        button.setText(polishState2.f ? "注册中..." : "登录中...");
        // 8 is GONE and 0 is VISIBLE.
        textView.setVisibility(8);
        MainActivity activity = this.activity;
        K1.z_2.k(androidx.lifecycle.J_2.e(activity), null, null, new LoginAction(polishState2, activity, strL, string, this.dialog, this.onDone, polishState, button, textView, null), 3);
    }
}
