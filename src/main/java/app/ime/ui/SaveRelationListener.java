/*
 * Bundles three settings actions behind one no-argument callback, chosen by kind. Kind 0 launches
 * a coroutine that saves a prompt name, kind 1 launches one that adds input text, and every other
 * kind deletes a model configuration on the spot. Deletion rewrites the stored model list and slot
 * bindings while holding the repository lock, clears the model's secure entry and bumps the
 * repository version. It then closes the confirmation and edit dialogs and returns to the cloud
 * settings page. Every throwable, checked ones included, leaves through sneakyThrow.
 */
package app.ime.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import app.assistant2.AppContainer;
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
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SaveRelationListener implements Function0 {

    public final int kind;

    public final MainActivity activity;

    /**
     * For kind 0 a Ref.ObjectRef, for kind 1 a List, and for deletion the Ref.ObjectRef holding
     * the confirmation dialog.
     */
    public final Object first;

    /**
     * For kinds 0 and 1 the EditText, and for deletion the ModelConfig to remove.
     */
    public final Object second;

    /**
     * For kind 0 a Ref.ObjectRef, for kind 1 a Ref.IntRef, and for deletion the Ref.ObjectRef
     * holding the edit dialog.
     */
    public final Serializable extra;


    /**
     * This constructor always builds kind 0.
     */
    public SaveRelationListener(MainActivity activity, Ref.ObjectRef first, EditText second, Ref.ObjectRef extra) {
        this.kind = 0;
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.extra = extra;
    }

    /**
     * Takes second before first, the reverse of field order, so the ModelConfig or EditText must
     * be passed as the second argument.
     */
    public SaveRelationListener(MainActivity activity, Object second, Object first, Serializable extra, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.second = second;
        this.first = first;
        this.extra = extra;
    }


    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    int classInit = MainActivity.classInitMarker;
                    MainActivity mainActivity = this.activity;
                    // The coroutine passes through SettingsJobs.job and is launched in the
                    // activity's lifecycle scope, so it is cancelled with the activity.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new SavePromptNameCoroutine((Ref.ObjectRef) this.first, (Ref.ObjectRef) this.extra, (EditText) this.second, mainActivity)));
                    return Unit.INSTANCE;
                case 1:
                    int classInit2 = MainActivity.classInitMarker;
                    MainActivity mainActivity2 = this.activity;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, SettingsJobs.job(new AddInputTextTask(mainActivity2, (EditText) this.second, (List) this.first, (Ref.IntRef) this.extra)));
                    return Unit.INSTANCE;
                default:
                    MainActivity mainActivity3 = this.activity;
                    ModelConfig modelConfig = (ModelConfig) this.second;
                    Ref.ObjectRef confirmationRef = (Ref.ObjectRef) this.first;
                    Ref.ObjectRef dialogRef = (Ref.ObjectRef) this.extra;
                    AppContainer keyboardDaoContainer = mainActivity3.container;
                    if (keyboardDaoContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("container");
                        throw null;
                    }
                    ModelProfileRepository repo = keyboardDaoContainer.dataStore.modelProfiles;
                    String modelId = modelConfig.id;
                    // Holding the repository monitor for the whole rewrite keeps other code that
                    // synchronizes on repo from interleaving between reading models and
                    // committing.
                    synchronized (repo) {
                        JSONArray jSONArray = new JSONArray();
                        Iterable models = repo.getModels();
                        ArrayList remaining = new ArrayList();
                        // Every model whose id equals modelId is dropped, duplicates included, and
                        // the rest keep their order.
                        for (Object model : models) {
                            if (!((ModelConfig) model).id.equals(modelId)) {
                                remaining.add(model);
                            }
                        }
                        Iterator it = remaining.iterator();
                        while (it.hasNext()) {
                            ModelConfig modelConfig2 = (ModelConfig) it.next();
                            // Each remaining model is serialized again, with its provider stored
                            // by enum name. org.json drops a key whose value is null, so a model
                            // without a name is saved without a name field.
                            jSONArray.put(new JSONObject().put("id", modelConfig2.id).put("name", modelConfig2.name).put("url", modelConfig2.config.url).put("model", modelConfig2.config.model).put("provider", modelConfig2.config.provider.name()).put("thinkingEnabled", modelConfig2.config.thinkingEnabled));
                        }
                        SharedPreferences.Editor editor = ((SharedPreferences) repo.preferences).edit().putString("models", jSONArray.toString());
                        List slots = ModelSlot.ENTRIES;
                        ArrayList boundSlots = new ArrayList();
                        Iterator it2 = slots.iterator();
                        while (true) {
                            Iterator arrayIterator = it2;
                            if (!arrayIterator.hasNext()) {
                                break;
                            }
                            Object next = arrayIterator.next();
                            // Slots still bound to the deleted model are collected first, and
                            // their slot_ keys are then removed in the same editor, so the new
                            // list and the unbinding commit together.
                            if (repo.getSlotModelId((ModelSlot) next).equals(modelId)) {
                                boundSlots.add(next);
                            }
                        }
                        Iterator it3 = boundSlots.iterator();
                        while (it3.hasNext()) {
                            editor.remove("slot_" + ((ModelSlot) it3.next()).name());
                        }
                        // commit writes synchronously and returns false on failure. The exception
                        // then stops deletion before the secure entry and version are touched.
                        if (!editor.commit()) {
                            throw new IllegalStateException("删除模型失败");
                        }
                        ((DataWrapper) repo.keyValueStore).putSecureString("user_model_" + modelId, "");
                        MutableStateFlow sharedFlow = (MutableStateFlow) repo.version;
                        // Incrementing version, for example from 4 to 5, gives collectors of the
                        // flow a new value after the model list changes.
                        sharedFlow.setValue(((Number) sharedFlow.getValue()).longValue() + 1L);
                    }
                    // Both dialogs must already be stored in their refs, or
                    // UninitializedPropertyAccessException is thrown. The confirmation is
                    // dismissed first, then the edit dialog.
                    Object confirmation = confirmationRef.element;
                    if (confirmation == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("confirmation");
                        throw null;
                    }
                    ((Dialog) confirmation).dismiss();
                    Object dialog = dialogRef.element;
                    if (dialog == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialog");
                        throw null;
                    }
                    ((Dialog) dialog).dismiss();
                    mainActivity3.showPage(SettingsPage.CLOUD);
                    Toast.makeText(mainActivity3, "模型已删除", 0).show();
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Unchecked exceptions and errors pass through this same rethrow unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
