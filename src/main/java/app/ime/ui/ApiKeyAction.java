package app.ime.ui;

import android.widget.EditText;
import android.widget.Toast;

import com.weike.ime.MainActivity;

/**
 * The constructor's argument order selects the action: (EditText, MainActivity) gives 1, saving an
 * API key, and (MainActivity, EditText) gives 0, saving the input text.
 */
public final class ApiKeyAction implements A1.a_2 {
    public final int actionId;
    public final EditText editText;
    public final MainActivity activity;

    public ApiKeyAction(EditText editText, MainActivity mainActivity) {
        this.actionId = 1;
        this.editText = editText;
        this.activity = mainActivity;
    }

    public ApiKeyAction(MainActivity mainActivity, EditText editText) {
        this.actionId = 0;
        this.activity = mainActivity;
        this.editText = editText;
    }

    @Override
    public final Object a() {
        m1.h_2 unit = m1.h_2.a;
        MainActivity mainActivity = this.activity;
        EditText editText = this.editText;
        switch (actionId) {
            case 0:
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new SaveInputTextCoroutine(editText, mainActivity, null), 3);
                return unit;
            default:
                String apiKey = B1.i.l(editText);
                // When J1.j_2.F0 holds for the key, the user only sees a toast and nothing is
                // saved.
                if (J1.j_2.F0(apiKey)) {
                    Toast.makeText(mainActivity, "请填写 API Key", 0).show();
                } else {
                    K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new SaveAsrKeyContinuation(mainActivity, apiKey, null), 3);
                }
                return unit;
        }
    }
}
