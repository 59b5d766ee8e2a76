/*
 * One click listener serves several dialogs: kind picks the action in onClick and fixes the
 * runtime types of owner, target and payload, which are cast there without checks. The two typed
 * constructors set kinds 1 and 4, and the general one takes any kind. Most branches hand their
 * work to a coroutine in the owning activity's lifecycle scope, so that work is cancelled when the
 * activity is destroyed.
 */
package app.ime.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;

import java.util.ArrayList;
import java.util.List;

import app.assistant.AssistantUtils;
import app.assistant2.CandidateItem;
import app.assistant2.DictBundleRepository;
import kotlinx.coroutines.BuildersKt;
import app.customer.ClientRecord;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
	/**
	 * Kinds 0 to 3 have their own branches; kind 4 and any other value take the customer-analysis
	 * default branch.
	 */
	public final int kind;
	public final Object target;
	public final Object owner;
	public final Object payload;

	public DialogClickHandler(EditText target, MainActivity owner, String payload) {
		this.kind = 1;
		this.target = target;
		this.owner = owner;
		this.payload = payload;
	}

	public DialogClickHandler(MarketingActivity owner, ClientRecord payload, ArrayList target) {
		this.kind = 4;
		this.owner = owner;
		this.payload = payload;
		this.target = target;
	}

	public DialogClickHandler(Object owner, Object target, Object payload, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.target = target;
		this.payload = payload;
	}

	// 用户点击触发
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (this.kind) {
			default: {
				int page = MarketingActivity.PAGE_HOME;
				MarketingActivity marketingActivity = (MarketingActivity) this.owner;
				ClientRecord customer = (ClientRecord) this.payload;
				// Marks the customer as under analysis and re-renders before the job starts, so
				// the screen reflects the pending analysis while it runs.
				marketingActivity.analyzingCustomer = customer.id;
				marketingActivity.render();
				ArrayList materials = (ArrayList) this.target;
				// The key is derived from the customer and its materials and is passed to the task
				// along with the current auth token.
				String key = AssistantUtils.computeSha256Key(customer, materials);
				String token = marketingActivity.getAuthState().getToken();
				BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(marketingActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AnalyzeCustomerTask(marketingActivity, customer, materials, token, key, null));
				break;
			}
			// Dismisses the owning AlertDialog first, then forwards the Intent to the activity.
			case 3: {
				int page = MarketingActivity.PAGE_HOME;
				((AlertDialog) this.owner).dismiss();
				((MarketingActivity) this.target).handleIntent((Intent) this.payload);
				break;
			}
			case 2: {
				MainActivity mainActivity = (MainActivity) this.owner;
				// The clicked position i selects the bundle entry from the payload list.
				DictBundleInstallTaskKt.installDatabaseBundle(mainActivity, (DictBundleRepository) this.target, (List) this.payload, i);
				break;
			}
			case 1: {
				int page = MainActivity.classInitMarker;
				String text = ((EditText) this.target).getText().toString();
				// An empty field does nothing; otherwise a settings job stores the text under the
				// payload key.
				if (text.length() > 0) {
					MainActivity mainActivity = (MainActivity) this.owner;
					BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, SettingsJobs.job(new ReplaceOrAddItem(mainActivity, (String) this.payload, text)));
				}
				break;
			}
			case 0: {
				int page = MainActivity.classInitMarker;
				MainActivity mainActivity = (MainActivity) this.owner;
				ArrayList items = (ArrayList) this.target;
				// The job is launched before the TextView update, and both use the item at
				// position i.
				BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ApplyItemJob(mainActivity, items, i, null));
				CandidateItem item = (CandidateItem) items.get(i);
				MainActivity.applySelection(mainActivity, (TextView) this.payload, item);
			}
		}
	}
}
