/*
 * Checks the model endpoint settings typed into the form and, if they pass, starts loading the
 * list of available models. A ModelEndpointConfig is read from three inputs, a provider holder and
 * a switch. The URL and key are checked and a models URL is derived, with any thrown exception
 * turned into a Result failure whose message is shown as a toast. Otherwise the models button is
 * disabled and relabelled, and FetchModelsCoroutine runs in the activity's lifecycle scope with
 * the config, button holder and model input.
 */
package app.ime.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import app.api.ApiEndpoints;
import app.assistant2.ModelEndpointConfig;

import com.weike.ime.MainActivity;

public final class FetchModelsAction implements kotlin.jvm.functions.Function0 {
    public final MainActivity activity;
    /**
     * The models Button is assigned to this ObjectRef after the action is built, so reading it
     * while it is still null throws UninitializedPropertyAccessException.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef modelsButtonRef;
    public final EditText endpointInput;
    public final EditText keyInput;
    public final EditText modelInput;
    public final kotlin.jvm.internal.Ref.ObjectRef providerRef;
    public final Switch toggle;

    public FetchModelsAction(MainActivity mainActivity, kotlin.jvm.internal.Ref.ObjectRef buttonHolder, EditText editText, EditText editText2, EditText editText3, kotlin.jvm.internal.Ref.ObjectRef buttonHolder2, Switch switchView) {
        this.activity = mainActivity;
        this.modelsButtonRef = buttonHolder;
        this.endpointInput = editText;
        this.keyInput = editText2;
        this.modelInput = editText3;
        this.providerRef = buttonHolder2;
        this.toggle = switchView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EditText editText = this.endpointInput;
        EditText editText2 = this.keyInput;
        EditText editText3 = this.modelInput;
        ModelEndpointConfig config = MainActivity.readEndpointConfig(editText, editText2, editText3, this.providerRef, this.toggle);
        String endpoint = config.url;
        MainActivity mainActivity = this.activity;
        String apiKey = config.apiKey;
        Object result;
        outcome:
        {
            try {
                // Blank covers both empty and whitespace-only strings, so either field blank
                // fails.
                if (kotlin.text.StringsKt.isBlank(endpoint) || kotlin.text.StringsKt.isBlank(apiKey)) {
                    throw new IllegalArgumentException("请先填写接口地址和接口密钥");
                }
                // The key is rejected when it is too long or contains a character matched by G
                invalidKey:
                {
                    // The key passes only when it has at most 512 characters and no whitespace
                    // character. The first whitespace breaks out of invalidKey to the throw below,
                    // and so does a length of 513.
                    if (apiKey.length() <= 512) {
                        for (int index = 0; index < apiKey.length(); index++) {
                            if (kotlin.text.CharsKt.isWhitespace(apiKey.charAt(index))) {
                                break invalidKey;
                            }
                        }
                        // removeSuffix strips "/chat/completions" only when it is present, so
                        // x/chat/completions becomes x/models. Any other URL gets "/models"
                        // appended to the whole string.
                        result = kotlin.text.StringsKt.removeSuffix(ApiEndpoints.INSTANCE.chatCompletionsUrl(endpoint), "/chat/completions").concat("/models");
                        break outcome;
                    }
                }
                throw new IllegalArgumentException("接口密钥格式无效");
            } catch (Throwable th) {
                // Catching Throwable works like runCatching: both validation exceptions, and
                // anything thrown by the config helpers, become a Result.Failure.
                result = kotlin.ResultKt.createFailure(th);
            }
        }
        Throwable failure = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        String message;
        if (failure != null) {
            message = failure.getMessage();
        } else {
            message = null;
        }
        if (message != null) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(mainActivity, message, 0).show();
        } else {
            kotlin.jvm.internal.Ref.ObjectRef buttonHolder = this.modelsButtonRef;
            Object obj = buttonHolder.element;
            if (obj == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("readModelsButton");
                throw null;
            }
            ((Button) obj).setEnabled(false);
            Object obj2 = buttonHolder.element;
            if (obj2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("readModelsButton");
                throw null;
            }
            ((Button) obj2).setText("读取中");
            // The coroutine receives the holder rather than the button, along with the config and
            // the model input it works on.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchModelsCoroutine(config, buttonHolder, mainActivity, editText3, null));
        }
        return kotlin.Unit.INSTANCE;
    }
}
