package app.ime.ui;

import android.app.Dialog;
import android.widget.EditText;

import app.assistant2.DaoRegistry;
import app.assistant2.ModelConfig;
import app.assistant2.ModelEndpointConfig;
import app.assistant2.SchemaSelection;
import com.weike.ime.MainActivity;

/**
 * Saves the edited model, then closes the dialog and returns to the CLOUD settings page. config
 * and vendor are set by c before m runs.
 */
public final class SaveModelContinuation extends t1.g_2 implements A1.q_2 {
    public final MainActivity activity;
    public final B1.r_2 dialogHolder;
    public final EditText input;
    public final ModelConfig session;
    public ModelEndpointConfig config;
    public SchemaSelection vendor;

    public SaveModelContinuation(MainActivity mainActivity, ModelConfig session, EditText editText, B1.r_2 dialogRef, r1.d_2 completion) {
        super(3, completion);
        this.activity = mainActivity;
        this.session = session;
        this.input = editText;
        this.dialogHolder = dialogRef;
    }

    @Override
    public final Object m(Object result) {
        b2.d_2.b0(result);
        ModelEndpointConfig config = this.config;
        SchemaSelection vendor = this.vendor;
        MainActivity mainActivity = this.activity;
        DaoRegistry daoRegistry = mainActivity.container;
        // Fails before anything is saved if the activity has no container.
        if (daoRegistry == null) {
            B1.j_2.h("container");
            throw null;
        }
        // The saved config carries the chosen vendor as its provider, and the model is stored
        // under the session's id with the input's text.
        daoRegistry.dataStore.preferences.saveModel(this.session.id, this.input.getText().toString(), ModelEndpointConfig.copyWithProvider(config, vendor));
        // The dialog is checked only after saving. If it is null, the model is already stored, but
        // the dialog is not dismissed and the page does not change.
        Object dialog = this.dialogHolder.f;
        if (dialog == null) {
            B1.j_2.h("dialog");
            throw null;
        }
        ((Dialog) dialog).dismiss();
        mainActivity.showPage(SettingsPage.CLOUD);
        return m1.h_2.a;
    }

    @Override
    public final Object c(Object p1, Object p2, Object p3) {
        ModelEndpointConfig it = (ModelEndpointConfig) p1;
        SchemaSelection it2 = (SchemaSelection) p2;
        r1.d_2 completion = (r1.d_2) p3;
        // A new instance per call, so concurrent saves don't share config or vendor. It runs
        // synchronously and returns Unit.
        SaveModelContinuation saveModelContinuation = new SaveModelContinuation(this.activity, this.session, this.input, this.dialogHolder, completion);
        saveModelContinuation.config = it;
        saveModelContinuation.vendor = it2;
        m1.h_2 unit = m1.h_2.a;
        saveModelContinuation.m(unit);
        return unit;
    }
}
