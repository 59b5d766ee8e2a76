/*
 * Handles a dialog button click in the marketing activity, with the behaviour picked by the action
 * code. Code 0 switches to page 1, re-renders and opens the product dialog. Code 1 drops the
 * editing draft, hides the keyboard and re-renders. Code 2 cancels the pending job if there is
 * one. Any other code signs the user out. The which argument is never read.
 */
package app.ime.ui;

import android.content.DialogInterface;

import app.wrapper.DataWrapper;
import com.weike.ime.MarketingActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

public final class MarketingDialogClickListener implements DialogInterface.OnClickListener {
    public final MarketingActivity activity;
    public final int action;

    public MarketingDialogClickListener(MarketingActivity marketingActivity, int action) {
        this.action = action;
        this.activity = marketingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String token;
        DataWrapper store;
        MarketingActivity marketingActivity = this.activity;
        switch (this.action) {
            case 0:
                // The page is set before render so that the new page is the one drawn.
                marketingActivity.page = 1;
                marketingActivity.render();
                MarketingActivity.showProductDialog(marketingActivity);
                return;
            case 1:
                int pageHome = MarketingActivity.PAGE_HOME;
                marketingActivity.setEditingDraft(null);
                marketingActivity.hideKeyboard();
                marketingActivity.render();
                return;
            case 2:
                // Null means no job is pending, and the click then does nothing.
                Job job = marketingActivity.pendingFile;
                if (job != null) {
                    job.cancel((CancellationException) null);
                }
                return;
            default:
                int pageHome2 = MarketingActivity.PAGE_HOME;
                // The token is read before the stored entries are overwritten, so the remote
                // sign-out below still has it.
                token = marketingActivity.getAuthState().getToken();
                store = marketingActivity.getAuthState().preferences;
                store.putSecureString("app_auth_token", "");
                store.putSecureString("app_auth_user", "");
                // Local state is cleared and re-rendered at once, without waiting for the remote
                // sign-out.
                marketingActivity.membership = null;
                marketingActivity.render();
                // Without a token there is no remote session to end, so only the local state is
                // cleared.
                if (token != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(marketingActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SignOutCoroutine(token, null));
                }
                return;
        }
    }
}
