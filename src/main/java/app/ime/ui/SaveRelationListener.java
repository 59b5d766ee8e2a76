package app.ime.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import app.assistant2.DaoRegistry;
import app.assistant2.ModelConfig;
import app.assistant2.ModelProfileRepository;
import app.assistant2.ModelSlot;
import app.wrapper.DataWrapper;

import com.weike.ime.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kinds 0 and 1 start a task; any other kind deletes the ModelConfig held in second.
 */
public final class SaveRelationListener implements A1.a_2 {

    public final int kind;

    public final MainActivity activity;

    public final Object first;

    public final Object second;

    public final Serializable extra;


    /**
     * This constructor always yields kind 0.
     */
    public SaveRelationListener(MainActivity activity, B1.r_2 first, EditText second, B1.r_2 extra) {
        this.kind = 0;
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.extra = extra;
    }

    /**
     * second comes before first in the parameters but is stored in its own field; keep call sites
     * in this order.
     */
    public SaveRelationListener(MainActivity activity, Object second, Object first, Serializable extra, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.second = second;
        this.first = first;
        this.extra = extra;
    }


    @Override
    public final Object a() {
        // Checked exceptions such as JSONException from put() leave through sneakyThrow without
        // being wrapped.
        try {
            switch (this.kind) {
                case 0:
                    int classInit = MainActivity.CLASS_INIT;
                    MainActivity mainActivity = this.activity;
                    K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new SavePromptNameCoroutine((B1.r_2) this.first, (B1.r_2) this.extra, (EditText) this.second, mainActivity, null), 3);
                    return m1.h_2.a;
                case 1:
                    int classInit2 = MainActivity.CLASS_INIT;
                    MainActivity mainActivity2 = this.activity;
                    K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity2), null, null, new AddInputTextTask(mainActivity2, (EditText) this.second, (List) this.first, (B1.p_2) this.extra, null), 3);
                    return m1.h_2.a;
                default:
                    MainActivity mainActivity3 = this.activity;
                    ModelConfig modelConfig = (ModelConfig) this.second;
                    B1.r_2 confirmationRef = (B1.r_2) this.first;
                    B1.r_2 dialogRef = (B1.r_2) this.extra;
                    DaoRegistry keyboardDaoContainer = mainActivity3.container;
                    if (keyboardDaoContainer == null) {
                        B1.j_2.h("container");
                        throw null;
                    }
                    ModelProfileRepository repo = keyboardDaoContainer.dataStore.modelProfiles;
                    String modelId = modelConfig.id;
                    // The read, filter and rewrite of the model list hold the repo lock so writers
                    // that also lock repo cannot interleave.
                    synchronized (repo) {
                        JSONArray jSONArray = new JSONArray();
                        Iterable models = repo.getModels();
                        ArrayList remaining = new ArrayList();
                        // Every model with a different id is kept; if none matches, the list is
                        // rewritten unchanged.
                        for (Object model : models) {
                            if (!((ModelConfig) model).id.equals(modelId)) {
                                remaining.add(model);
                            }
                        }
                        Iterator it = remaining.iterator();
                        while (it.hasNext()) {
                            ModelConfig modelConfig2 = (ModelConfig) it.next();
                            jSONArray.put(new JSONObject().put("id", modelConfig2.id).put("name", modelConfig2.name).put("url", modelConfig2.config.url).put("model", modelConfig2.config.model).put("provider", modelConfig2.config.provider.name()).put("thinkingEnabled", modelConfig2.config.thinkingEnabled));
                        }
                        // The list rewrite and the slot removals share one editor, so they commit
                        // together.
                        SharedPreferences.Editor editor = ((SharedPreferences) repo.preferences).edit().putString("models", jSONArray.toString());
                        n1.d_2 slots = ModelSlot.ENTRIES;
                        ArrayList boundSlots = new ArrayList();
                        Iterator it2 = slots.iterator();
                        while (true) {
                            B1.a_2 arrayIterator = (B1.a_2) it2;
                            if (!arrayIterator.hasNext()) {
                                break;
                            }
                            Object next = arrayIterator.next();
                            // Slots bound to the deleted id lose their slot_ key in the same
                            // commit.
                            if (repo.getSlotModelId((ModelSlot) next).equals(modelId)) {
                                boundSlots.add(next);
                            }
                        }
                        Iterator it3 = boundSlots.iterator();
                        while (it3.hasNext()) {
                            editor.remove("slot_" + ((ModelSlot) it3.next()).name());
                        }
                        // A failed commit throws before the secure value is cleared, the version
                        // is bumped or any dialog closes.
                        if (!editor.commit()) {
                            throw new IllegalStateException("删除模型失败");
                        }
                        ((DataWrapper) repo.keyValueStore).putSecureString("user_model_" + modelId, "");
                        N1.t_2 sharedFlow = (N1.t_2) repo.version;
                        // The version rises by one after each delete, e.g. 7 becomes 8, so readers
                        // of it see a change.
                        sharedFlow.c(null, ((Number) sharedFlow.a()).longValue() + 1L);
                    }
                    // The confirmation closes before the edit dialog; both refs must be set by
                    // now.
                    Object confirmation = confirmationRef.f;
                    if (confirmation == null) {
                        B1.j_2.h("confirmation");
                        throw null;
                    }
                    ((Dialog) confirmation).dismiss();
                    Object dialog = dialogRef.f;
                    if (dialog == null) {
                        B1.j_2.h("dialog");
                        throw null;
                    }
                    ((Dialog) dialog).dismiss();
                    mainActivity3.showPage(SettingsPage.CLOUD);
                    Toast.makeText(mainActivity3, "模型已删除", 0).show();
                    return m1.h_2.a;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
