/*
 * Click actions for two screens share one Function0, with the mode set by the constructor. Modes 0
 * and 1 read a model endpoint config from the settings inputs, validate it, lock the matching
 * button and launch a test or save coroutine in the activity's lifecycle scope. Mode 2 checks a
 * customer material form and writes the result into the material list of the analysis store.
 * Fields are reused across modes with different runtime types, so each branch casts them back to
 * what its constructor stored.
 */
package app.ime.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;

import java.io.Serializable;
import java.util.ArrayList;

import app.assistant2.ModelEndpointConfig;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import app.customer.ClientRecord;
import app.customer.CustomerMaterial;
import app.customer.CustomerStore;
import app.customer.ImportedDocument;
import app.customer.SalesRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class ImeActionTask implements Function0 {
    public final int mode;
    public final AppCompatActivity host;
    /**
     * Mode 0 stores the test button holder here and mode 1 the save button holder; mode 2 stores
     * the material being edited, or null for a new one.
     */
    public final Object state;
    public final EditText titleInput;
    public final EditText bodyInput;
    public final Object extra;
    /**
     * Modes 0 and 1 store a Ref.ObjectRef here that is passed on to config reading; mode 2 stores
     * the target customer id as a String.
     */
    public final Serializable extraText;
    public final Object switchView;
    /**
     * Modes 0 and 1 store the coroutine block here; mode 2 stores the CheckBox whose state is
     * saved on the material.
     */
    public final Object checkView;

    /**
     * The block is cast to ContinuationImpl, so a function object of any other class fails here
     * with ClassCastException.
     */
    public ImeActionTask(MainActivity activity, Ref.ObjectRef testButton, EditText titleInput, EditText bodyInput, EditText extra, Ref.ObjectRef extraText, Switch switchView, Function2 block) {
        this.mode = 0;
        this.host = activity;
        this.state = testButton;
        this.titleInput = titleInput;
        this.bodyInput = bodyInput;
        this.extra = extra;
        this.extraText = extraText;
        this.switchView = switchView;
        this.checkView = (ContinuationImpl) block;
    }

    public ImeActionTask(MainActivity activity, Ref.ObjectRef saveButton, EditText titleInput, EditText bodyInput, EditText extra, Ref.ObjectRef extraText, Switch switchView, Function3 block) {
        this.mode = 1;
        this.host = activity;
        this.state = saveButton;
        this.titleInput = titleInput;
        this.bodyInput = bodyInput;
        this.extra = extra;
        this.extraText = extraText;
        this.switchView = switchView;
        this.checkView = (ContinuationImpl) block;
    }

    /**
     * switchView holds the imported document, or null when the material was not imported.
     */
    public ImeActionTask(MarketingActivity activity, EditText titleInput, EditText bodyInput, CustomerMaterial material, String customerId, String content, ImportedDocument document, CheckBox checkBox) {
        this.mode = 2;
        this.host = activity;
        this.titleInput = titleInput;
        this.bodyInput = bodyInput;
        this.state = material;
        this.extraText = customerId;
        this.extra = content;
        this.switchView = document;
        this.checkView = checkBox;
    }

    // mode 0：测试连接；mode 1：保存设置；其他：保存客户资料
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                // The config is read from the fields at click time; a non-null result from
                // validation is the message shown, and it stops the action.
                ModelEndpointConfig modelEndpointConfig = MainActivity.readEndpointConfig(this.titleInput, this.bodyInput, (EditText) this.extra, (Ref.ObjectRef) this.extraText, (Switch) this.switchView);
                MainActivity mainActivity = (MainActivity) this.host;
                String error = MainActivity.validateEndpointConfig(modelEndpointConfig);
                if (error != null) {
                    Toast.makeText(mainActivity, error, 0).show();
                } else {
                    Ref.ObjectRef testButton = (Ref.ObjectRef) this.state;
                    // The button sits in a Ref and may still be unset; a null element throws
                    // UninitializedPropertyAccessException.
                    Button button = (Button) testButton.element;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("testButton");
                        throw null;
                    }
                    // The button is disabled and relabelled before the launch, so it cannot start
                    // a second test while this one runs; TestConnectionJob receives the same
                    // holder.
                    button.setEnabled(false);
                    Button button2 = (Button) testButton.element;
                    if (button2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("testButton");
                        throw null;
                    }
                    button2.setText("\u6d4b\u8bd5\u4e2d");
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(mainActivity);
                    Function2 block = (Function2) this.checkView;
                    BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TestConnectionJob(block, modelEndpointConfig, testButton, mainActivity, null));
                }
                return unit;
            }
            case 1: {
                Ref.ObjectRef extraHolder = (Ref.ObjectRef) this.extraText;
                // The same holder feeds both the config reader and SaveSettingsJob.
                ModelEndpointConfig modelEndpointConfig = MainActivity.readEndpointConfig(this.titleInput, this.bodyInput, (EditText) this.extra, extraHolder, (Switch) this.switchView);
                MainActivity mainActivity = (MainActivity) this.host;
                String error = MainActivity.validateEndpointConfig(modelEndpointConfig);
                if (error != null) {
                    Toast.makeText(mainActivity, error, 0).show();
                } else {
                    Ref.ObjectRef saveButton = (Ref.ObjectRef) this.state;
                    Button button = (Button) saveButton.element;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("saveButton");
                        throw null;
                    }
                    // The button is disabled and relabelled so a second tap cannot start another
                    // save while this one runs.
                    button.setEnabled(false);
                    Button button3 = (Button) saveButton.element;
                    if (button3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("saveButton");
                        throw null;
                    }
                    button3.setText("\u4fdd\u5b58\u4e2d\u2026");
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(mainActivity);
                    Function3 coroutineBlockB = (Function3) this.checkView;
                    BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveSettingsJob(coroutineBlockB, modelEndpointConfig, extraHolder, mainActivity, saveButton, null));
                }
                return unit;
            }
            default: {
                int page = MarketingActivity.PAGE_HOME;
                MarketingActivity marketingActivity = (MarketingActivity) this.host;
                // Both fields go through validateRequiredText, each with its own message, before
                // the store is touched.
                marketingActivity.validateRequiredText(this.titleInput, "请填写资料标题");
                marketingActivity.validateRequiredText(this.bodyInput, "请填写资料正文");
                SalesRepository store = marketingActivity.store;
                if (store == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                // The customer must still exist: when no id matches, including when the list is
                // empty, the loop ends and the IllegalArgumentException below is thrown.
                ArrayList<ClientRecord> customers = store.loadCustomers();
                if (!customers.isEmpty()) {
                    for (ClientRecord customer : customers) {
                        String customerId = (String) this.extraText;
                        if (customer.id.equals(customerId)) {
                            CustomerStore customerStore = marketingActivity.getAnalysisStore();
                            CustomerMaterial customerMaterial = (CustomerMaterial) this.state;
                            String materialId;
                            // Editing keeps the existing material id, so the save below replaces
                            // that entry; a new material gets a fresh UUID instead.
                            if (customerMaterial != null) {
                                materialId = customerMaterial.id;
                            } else {
                                if (marketingActivity.store == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("store");
                                    throw null;
                                }
                                materialId = SalesRepository.newUuid();
                            }
                            String title = this.titleInput.getText().toString();
                            String content = (String) this.extra;
                            // Content longer than 6000 characters is stored in place of the body
                            // field; for example, 8000 characters of content are used, while
                            // content of 6000 or fewer gives way to what was typed.
                            String body = content.length() > 6000 ? content : this.bodyInput.getText().toString();
                            ImportedDocument document = (ImportedDocument) this.switchView;
                            // The source is the imported document's name if there is one, else the
                            // edited material's source, else a manual-entry label.
                            String source = document != null ? document.name : (customerMaterial != null ? customerMaterial.source : "手工录入");
                            boolean checked = ((CheckBox) this.checkView).isChecked();
                            CustomerMaterial customerMaterial2 = new CustomerMaterial(materialId, customerId, title, body, source, checked);
                            ArrayList materials = customerStore.loadMaterials();
                            // Drops any material with the same id, then appends the new one, so an
                            // edited material moves to the end and no two entries share this id.
                            ArrayList remaining = new ArrayList<>();
                            for (Object item : materials) {
                                if (!((CustomerMaterial) item).id.equals(customerMaterial2.id)) {
                                    remaining.add(item);
                                }
                            }
                            customerStore.saveMaterials((ArrayList) CollectionsKt.plus(remaining, customerMaterial2));
                            return unit;
                        }
                    }
                }
                throw new IllegalArgumentException("\u5ba2\u6237\u5df2\u4e0d\u5b58\u5728");
            }
        }
    }
}
