/*
 * Handles a document-picker result for MarketingActivity in one of two ways chosen by kind: kind 0
 * starts DownloadDocumentTask with the picked Uri and the activity's pending query, while any
 * other kind shows a progress dialog and starts DocumentImportTask with the activity's import
 * name. Both tasks run in the activity's lifecycle coroutine scope, so they are cancelled if the
 * activity is destroyed.
 */
package app.ime.ui;

import android.app.AlertDialog;
import android.net.Uri;

import com.weike.ime.MarketingActivity;

public final class DocumentPickCallback implements androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final MarketingActivity activity;

    public DocumentPickCallback(MarketingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0: {
                Uri uri = (Uri) obj;
                MarketingActivity marketingActivity = this.activity;
                // pendingQuery is read and cleared before the Uri is checked, so a pick that
                // returns no Uri still discards the pending query.
                String query = marketingActivity.pendingQuery;
                marketingActivity.pendingQuery = "";
                if (uri != null) {
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(marketingActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DownloadDocumentTask(marketingActivity, uri, query, null));
                }
                break;
            }
            default: {
                Uri uri = (Uri) obj;
                if (uri != null) {
                    MarketingActivity marketingActivity = this.activity;
                    String name = marketingActivity.importName;
                    // The dialog cannot be cancelled by the user and is handed to
                    // DocumentImportTask together with the name and Uri; nothing in this method
                    // dismisses it.
                    AlertDialog progress = new AlertDialog.Builder(marketingActivity).setTitle("正在读取文档").setMessage("在本机提取文字，请稍候…").setCancelable(false).create();
                    progress.show();
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(marketingActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DocumentImportTask(progress, name, marketingActivity, uri, null));
                } else {
                    int page = MarketingActivity.PAGE_HOME;
                }
                break;
            }
        }
    }
}
