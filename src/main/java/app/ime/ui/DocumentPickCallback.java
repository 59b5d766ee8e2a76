package app.ime.ui;

import android.app.AlertDialog;
import android.net.Uri;

import com.weike.ime.MarketingActivity;

/**
 * Kind 0 starts DownloadDocumentTask with the picked uri and the pending query. Any other kind
 * imports the picked document.
 */
public final class DocumentPickCallback implements d.b_2 {
    public final int kind;
    public final MarketingActivity activity;

    public DocumentPickCallback(MarketingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        switch (this.kind) {
            case 0: {
                Uri uri = (Uri) obj;
                MarketingActivity marketingActivity = this.activity;
                // The pending query is read and cleared before the null check, so a cancelled pick
                // still discards it.
                String query = marketingActivity.pendingQuery;
                marketingActivity.pendingQuery = "";
                if (uri != null) {
                    K1.z_2.k(androidx.lifecycle.J_2.e(marketingActivity), null, null, new DownloadDocumentTask(marketingActivity, uri, query, null), 3);
                }
                break;
            }
            default: {
                Uri uri = (Uri) obj;
                if (uri != null) {
                    MarketingActivity marketingActivity = this.activity;
                    String name = marketingActivity.importName;
                    // The progress dialog cannot be cancelled and goes to DocumentImportTask.
                    // Nothing here dismisses it.
                    AlertDialog progress = new AlertDialog.Builder(marketingActivity).setTitle("正在读取文档").setMessage("在本机提取文字，请稍候…").setCancelable(false).create();
                    progress.show();
                    K1.z_2.k(androidx.lifecycle.J_2.e(marketingActivity), null, null, new DocumentImportTask(progress, name, marketingActivity, uri, null), 3);
                } else {
                    int page = MarketingActivity.PAGE_HOME;
                }
                break;
            }
        }
    }
}
