/*
 * One click handler is shared by several MarketingActivity controls, and the kind passed to the
 * constructor picks what a click does. invoke casts its argument to View before dispatching,
 * though the view itself is not used. Kinds 1 to 5 open MainActivity with a
 * model_setup_destination extra, a system settings screen or a dialog. Kind 0 calls
 * createProductBase, kind 6 starts an update-check coroutine, and values outside 0 to 6 lead to
 * the customer form.
 */
package app.ime.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import app.customer.SalesRepository;
import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class MarketingClickListener implements Function1 {
    /**
     * 0 to 6 select cases in onClick; any other value falls to the new-customer branch.
     */
    public final int kind;
    public final MarketingActivity activity;

    public MarketingClickListener(MarketingActivity marketingActivity, int i) {
        this.kind = i;
        this.activity = marketingActivity;
    }

    private Object onClick(View view) {
        MarketingActivity marketingActivity = this.activity;
        switch (this.kind) {
            case 0:
                marketingActivity.createProductBase(true);
                return Unit.INSTANCE;
            case 1:
                // When loadFailed is set, the click calls refreshEntitlement instead of opening
                // MainActivity at the vip destination.
                if (marketingActivity.loadFailed) {
                    marketingActivity.refreshEntitlement();
                } else {
                    marketingActivity.startActivity(new Intent(marketingActivity, MainActivity.class).putExtra("model_setup_destination", "vip").putExtra("marketing_membership_entry", true));
                }
                return Unit.INSTANCE;
            case 2:
                marketingActivity.startActivity(new Intent(marketingActivity, MainActivity.class).putExtra("model_setup_destination", "models").putExtra("marketing_models_entry", true));
                return Unit.INSTANCE;
            case 3:
                marketingActivity.startActivity(new Intent(marketingActivity, MainActivity.class).putExtra("model_setup_destination", "settings"));
                return Unit.INSTANCE;
            case 4:
                // Opens the system input method settings screen through its standard action
                // string.
                marketingActivity.startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
                return Unit.INSTANCE;
            case 5:
                // The dialog only informs; the positive button has no listener and just dismisses
                // it.
                new AlertDialog.Builder(marketingActivity).setTitle("\u8d44\u6599\u5982\u4f55\u4f7f\u7528").setMessage("\u4e1a\u52a1\u8d44\u6599\u4fdd\u5b58\u5728\u672c\u673a\u3002\u751f\u6210\u65f6\u4ec5\u4f7f\u7528\u4e3b\u52a8\u9009\u5b9a\u8303\u56f4\u5185\u7684\u5df2\u53d1\u5e03\u3001\u53ef\u5bf9\u5ba2\u3001\u672a\u8fc7\u671f\u77e5\u8bc6\uff0c\u4ee5\u53ca\u9009\u5b9a\u5ba2\u6237\u7684\u542f\u7528\u8d44\u6599\u3002\n\n\u5185\u90e8\u53c2\u8003\u548c\u8349\u7a3f\u4e0d\u8fdb\u5165\u751f\u6210\uff1b\u4e0d\u4f1a\u81ea\u52a8\u8bfb\u53d6\u6216\u53d1\u9001\u804a\u5929\u6d88\u606f\u3002").setPositiveButton("\u77e5\u9053\u4e86", null).show();
                return Unit.INSTANCE;
            case 6:
                Job job = marketingActivity.pendingFile;
                // A new check starts only when no earlier Job exists or the last one is no longer
                // active, so repeated taps during a check do nothing.
                if (job == null || !job.isActive()) {
                    AlertDialog create = new AlertDialog.Builder(marketingActivity).setTitle("检查更新").setMessage("当前版本 v0.1.36，正在检查…").setNegativeButton("取消", new MarketingDialogClickListener(marketingActivity, 2)).create();
                    create.setOnCancelListener(new DialogCancelListener(marketingActivity));
                    create.show();
                    // The Job runs in the activity's lifecycle scope, so it is cancelled when the
                    // activity is destroyed. It is kept in pendingFile for the guard above, and
                    // the open dialog is handed to UpdateCheckTask.
                    marketingActivity.pendingFile = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(marketingActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateCheckTask(marketingActivity, create, null));
                }
                return Unit.INSTANCE;
            default:
                SalesRepository store = marketingActivity.store;
                if (store == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("store");
                    throw null;
                }
                // With at least one product the form opens via showCustomerForm with no record and
                // false; with none, the dialog offers product creation instead.
                if (!store.loadProducts().isEmpty()) {
                    marketingActivity.showCustomerForm(null, false);
                } else {
                    new AlertDialog.Builder(marketingActivity).setTitle("先建立一个产品知识库").setMessage("客户档案需要关联正在洽谈的产品或服务。").setNegativeButton("取消", null).setPositiveButton("新建产品", new MarketingDialogClickListener(marketingActivity, 0)).show();
                }
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        return onClick((View) obj);
    }
}
