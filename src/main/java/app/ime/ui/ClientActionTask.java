/*
 * Runs one action of MarketingActivity for a single ClientRecord, chosen by actionId: asking to
 * delete, deleting, opening the customer form, editing the product and stage follow-up, or
 * confirming a preference analysis. Deletion takes two steps. Action 0 only shows a confirmation,
 * and its accepted callback is a new task with action 1. That delete removes the customer from
 * SalesRepository, then its materials and saved analysis from CustomerStore, and finally clears
 * the selection in both the repository and the activity.
 */
package app.ime.ui;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.weike.ime.MarketingActivity;

import app.customer.ClientRecord;
import app.customer.CustomerMaterial;
import app.customer.CustomerStore;
import app.customer.Product;
import app.customer.SalesRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClientActionTask implements kotlin.jvm.functions.Function0 {
    public final int actionId;
    public final MarketingActivity activity;
    public final ClientRecord client;

    public ClientActionTask(MarketingActivity marketingActivity, ClientRecord clientRecord, int i) {
        this.actionId = i;
        this.activity = marketingActivity;
        this.client = clientRecord;
    }

    @Override
    public final Object invoke() {
        MarketingActivity marketingActivity = this.activity;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ClientRecord clientRecord = this.client;
        switch (actionId) {
            case 0:
                // The nested task shares this activity and record, so the deletion runs only if
                // the user confirms.
                marketingActivity.confirmDelete("删除客户及其专属资料？", new ClientActionTask(marketingActivity, clientRecord, 1));
                return unit;
            case 1:
                // The whole customer list is rewritten without any entry whose id matches; if none
                // match, the list is saved unchanged.
                SalesRepository repository = marketingActivity.store;
                ArrayList customers = repository.loadCustomers();
                ArrayList arrayList = new ArrayList();
                Iterator it = customers.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (!((ClientRecord) next).id.equals(clientRecord.id)) {
                        arrayList.add(next);
                    }
                }
                repository.saveCustomers(arrayList);
                CustomerStore analysisStore = marketingActivity.getAnalysisStore();
                String customerId = clientRecord.id;
                // Materials are matched on customerId with a null-tolerant equality, so materials
                // of other customers, or with no owner, are kept.
                ArrayList materials = analysisStore.loadMaterials();
                ArrayList arrayList2 = new ArrayList();
                Iterator it2 = materials.iterator();
                while (it2.hasNext()) {
                    Object next2 = it2.next();
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(((CustomerMaterial) next2).customerId, customerId)) {
                        arrayList2.add(next2);
                    }
                }
                analysisStore.saveMaterials(arrayList2);
                // The stored analysis sits under "analysis_" plus the customer id, so for id "c42"
                // the key "analysis_c42" is removed.
                analysisStore.prefs.edit().remove("analysis_".concat(customerId)).apply();
                SalesRepository repository2 = marketingActivity.store;
                // Clearing the selection last leaves neither the repository nor the activity
                // pointing at the deleted customer.
                repository2.selectCustomer(null);
                marketingActivity.selectedCustomer = null;
                return unit;
            case 2:
                marketingActivity.showCustomerForm(clientRecord, true);
                return unit;
            case 3:
                // The record is looked up again by id, so the dialog starts from the stored values
                // rather than the captured record. If the customer no longer exists, nothing
                // happens.
                String clientId = clientRecord.id;
                SalesRepository repository3 = marketingActivity.store;
                Iterator it4 = repository3.loadCustomers().iterator();
                ClientRecord current;
                while (true) {
                    if (!it4.hasNext()) {
                        current = null;
                        break;
                    }
                    current = (ClientRecord) it4.next();
                    if (current.id.equals(clientId)) {
                        break;
                    }
                }
                if (current == null) {
                    return unit;
                }
                SalesRepository repository4 = marketingActivity.store;
                ArrayList products = repository4.loadProducts();
                if (products.isEmpty()) {
                    marketingActivity.showToast("暂无可选择的产品，请先建立产品知识库");
                    return unit;
                }
                List stages = kotlin.collections.CollectionsKt.listOf(new String[]{"初次接触", "需求沟通", "方案评估", "报价跟进", "已成交", "售后服务"});
                String stage = current.stage;
                // A custom stage not among the defaults is offered first.
                List stageOptions = !kotlin.text.StringsKt.isBlank(stage) && !stages.contains(stage) ? kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.listOf(stage), stages) : stages;
                ArrayList productNames = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(products, 10));
                Iterator it5 = products.iterator();
                while (it5.hasNext()) {
                    productNames.add(((Product) it5.next()).name);
                }
                Iterator it6 = products.iterator();
                // The preselected product is the first one whose id equals the customer's product.
                // With no match the index becomes -1 and the spinner falls back to position 0. For
                // example, products [A, B, C] with the customer on B give index 1.
                int productIndex = 0;
                while (true) {
                    if (!it6.hasNext()) {
                        productIndex = -1;
                        break;
                    }
                    if (((Product) it6.next()).id.equals(current.product)) {
                        break;
                    }
                    productIndex++;
                }
                Spinner productSpinner = marketingActivity.createSpinner(productIndex < 0 ? 0 : productIndex, productNames);
                // A custom stage was placed at index 0, so it is found and preselected. A blank
                // stage gives -1 here and selects the first option, "初次接触".
                int indexOf = stageOptions.indexOf(stage);
                Spinner stageSpinner = marketingActivity.createSpinner(indexOf >= 0 ? indexOf : 0, stageOptions);
                LinearLayout createColumn = marketingActivity.createColumn();
                createColumn.addView(marketingActivity.createLabeledField(productSpinner, "洽谈产品"));
                createColumn.addView(marketingActivity.createLabeledField(stageSpinner, "沟通阶段"));
                // Saving is handled by ActionRunner. It is given the product list and stage
                // options in the same order the two spinners show them, plus the customer id.
                marketingActivity.showFormDialog("编辑业务跟进", createColumn, null, new ActionRunner(marketingActivity, products, productSpinner, stageOptions, stageSpinner, clientId));
                return unit;
            default:
                // Every action id above 3 lands here. It returns at once while another customer is
                // being analyzed, so only one analysis is prepared at a time.
                if (marketingActivity.analyzingCustomer != null) {
                    return unit;
                }
                ArrayList allMaterials = marketingActivity.getAnalysisStore().loadMaterials();
                String ownerId = clientRecord.id;
                ArrayList enabledMaterials = new ArrayList();
                Iterator it7 = allMaterials.iterator();
                while (it7.hasNext()) {
                    Object next4 = it7.next();
                    CustomerMaterial material = (CustomerMaterial) next4;
                    // Only materials owned by this customer and marked enabled are counted and
                    // sent.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(material.customerId, ownerId) && material.enabled) {
                        enabledMaterials.add(next4);
                    }
                }
                // Analysis needs at least one enabled material or a non-blank confirmed need; with
                // neither, a toast asks for data first.
                if (enabledMaterials.isEmpty() && kotlin.text.StringsKt.isBlank(clientRecord.need)) {
                    marketingActivity.showToast("请先添加客户资料或已确认需求，避免空资料分析");
                    return unit;
                }
                // The message states how many materials will be sent. Only the positive button
                // proceeds, handing DialogClickHandler the same filtered list.
                new AlertDialog.Builder(marketingActivity).setTitle("分析客户沟通偏好？").setMessage("将把此客户档案与 " + enabledMaterials.size() + " 份启用资料发送至当前会员或自配模型；会使用模型额度。请确认你有权使用这些资料。").setNegativeButton("取消", null).setPositiveButton("开始分析", new DialogClickHandler(marketingActivity, clientRecord, enabledMaterials)).show();
                return unit;
        }
    }
}
