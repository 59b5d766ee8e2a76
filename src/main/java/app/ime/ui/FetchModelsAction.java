package app.ime.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import app.api.ApiEndpoints;
import app.assistant2.ModelEndpointConfig;

import com.weike.ime.MainActivity;

/**
 * Checks the endpoint and key, derives the models URL, and only then starts reading the model
 * list.
 */
public final class FetchModelsAction implements A1.a_2 {
    public final MainActivity activity;
    public final B1.r_2 modelsButtonRef;
    public final EditText endpointInput;
    public final EditText keyInput;
    public final EditText modelInput;
    public final B1.r_2 providerRef;
    public final Switch toggle;

    public FetchModelsAction(MainActivity mainActivity, B1.r_2 buttonHolder, EditText editText, EditText editText2, EditText editText3, B1.r_2 buttonHolder2, Switch switchView) {
        this.activity = mainActivity;
        this.modelsButtonRef = buttonHolder;
        this.endpointInput = editText;
        this.keyInput = editText2;
        this.modelInput = editText3;
        this.providerRef = buttonHolder2;
        this.toggle = switchView;
    }

    @Override // A1.a_2
    public final Object a() {
        EditText editText = this.endpointInput;
        EditText editText2 = this.keyInput;
        EditText editText3 = this.modelInput;
        ModelEndpointConfig config = MainActivity.readEndpointConfig(editText, editText2, editText3, this.providerRef, this.toggle);
        String endpoint = config.endpoint;
        MainActivity mainActivity = this.activity;
        String apiKey = config.apiKey;
        Object result;
        outcome:
        {
            try {
                // Both the endpoint and the key must be filled in before anything else is checked.
                if (J1.j_2.F0(endpoint) || J1.j_2.F0(apiKey)) {
                    throw new IllegalArgumentException("请先填写接口地址和接口密钥");
                }
                // The key is rejected when it is too long or contains a character matched by G
                invalidKey:
                {
                    // Keys up to 512 characters are accepted; 513 characters are rejected even if
                    // every character passes.
                    if (apiKey.length() <= 512) {
                        for (int index = 0; index < apiKey.length(); index++) {
                            if (b2.d_2.G(apiKey.charAt(index))) {
                                break invalidKey;
                            }
                        }
                        // The derived URL ends in /models and is built from the chat-completions
                        // URL for the entered endpoint.
                        result = J1.j_2.K0(ApiEndpoints.INSTANCE.chatCompletionsUrl(endpoint), "/chat/completions").concat("/models");
                        break outcome;
                    }
                }
                throw new IllegalArgumentException("接口密钥格式无效");
            } catch (Throwable th) {
                // Any throwable, including one raised while building the URL, becomes the result
                // instead of leaving this method.
                result = b2.d_2.o(th);
            }
        }
        Throwable failure = m1.e.a(result);
        String message;
        if (failure != null) {
            message = failure.getMessage();
        } else {
            message = null;
        }
        if (message != null) {
            Toast.makeText(mainActivity, message, 0).show();
        } else {
            B1.r_2 buttonHolder = this.modelsButtonRef;
            Object obj = buttonHolder.f;
            if (obj == null) {
                B1.j_2.h("readModelsButton");
                throw null;
            }
            ((Button) obj).setEnabled(false);
            Object obj2 = buttonHolder.f;
            if (obj2 == null) {
                B1.j_2.h("readModelsButton");
                throw null;
            }
            ((Button) obj2).setText("读取中");
            K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new FetchModelsCoroutine(config, buttonHolder, mainActivity, editText3, null), 3);
        }
        return m1.h_2.a;
    }
}
