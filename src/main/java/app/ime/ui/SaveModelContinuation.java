/*
 * Suspend lambda that saves an edited model configuration and closes its dialog. invoke receives
 * the endpoint config and the chosen vendor, copies them into a fresh instance bound to the given
 * continuation, and runs the body at once. The body stores the config, with its provider replaced
 * by the vendor, under the session id together with the text field's contents. It then dismisses
 * the dialog and shows the cloud settings page.
 */
package app.ime.ui;

import android.app.Dialog;
import android.widget.EditText;

import app.assistant2.AppContainer;
import app.assistant2.ModelConfig;
import app.assistant2.ModelEndpointConfig;
import app.assistant2.SchemaSelection;
import com.weike.ime.MainActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SaveModelContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final MainActivity activity;
    public final Ref.ObjectRef dialogHolder;
    public final EditText input;
    public final ModelConfig session;
    /**
     * Set by invoke before the body runs; the constructor leaves config and vendor null.
     */
    public ModelEndpointConfig config;
    public SchemaSelection vendor;

    public SaveModelContinuation(MainActivity mainActivity, ModelConfig session, EditText editText, Ref.ObjectRef dialogRef, Continuation completion) {
        super(3, completion);
        this.activity = mainActivity;
        this.session = session;
        this.input = editText;
        this.dialogHolder = dialogRef;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ModelEndpointConfig config = this.config;
        SchemaSelection vendor = this.vendor;
        MainActivity mainActivity = this.activity;
        AppContainer daoRegistry = mainActivity.container;
        // An uninitialized container throws here, before anything is saved or the dialog is
        // closed.
        if (daoRegistry == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
            throw null;
        }
        // Saving comes before the dismiss, so if saveModel throws, the dialog stays open and the
        // page does not change.
        daoRegistry.dataStore.modelRepository.saveModel(this.session.id, this.input.getText().toString(), ModelEndpointConfig.copyWithProvider(config, vendor));
        Object dialog = this.dialogHolder.element;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        ((Dialog) dialog).dismiss();
        mainActivity.showPage(SettingsPage.CLOUD);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        ModelEndpointConfig it = (ModelEndpointConfig) p1;
        SchemaSelection it2 = (SchemaSelection) p2;
        Continuation completion = (Continuation) p3;
        SaveModelContinuation saveModelContinuation = new SaveModelContinuation(this.activity, this.session, this.input, this.dialogHolder, completion);
        saveModelContinuation.config = it;
        saveModelContinuation.vendor = it2;
        Unit unit = Unit.INSTANCE;
        // The body runs synchronously and its result is discarded; invoke always returns Unit.
        saveModelContinuation.invokeSuspend(unit);
        return unit;
    }
}
