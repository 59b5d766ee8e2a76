/*
 * Dispatches a dialog button press to one of six actions on MainActivity or MarketingActivity,
 * chosen by type. receiver and payload are cast to whatever the chosen action needs, so a handler
 * built with the wrong pair fails with ClassCastException when clicked. The actions remove a
 * custom-list entry, reset two fields, save a draft, confirm a deletion, handle an intent, or open
 * a download page in a browser.
 */
package app.ime.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import app.api.PlanParser;
import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int type;
    public final Object receiver;
    public final Object payload;

    public DialogClickHandler2(int i, Object obj, Object obj2) {
        this.type = i;
        this.receiver = obj;
        this.payload = obj2;
    }

    /**
     * Always builds type 1 with the two fields as receiver and payload. The activity argument is
     * not stored.
     */
    public DialogClickHandler2(EditText editText, EditText editText2, MarketingActivity marketingActivity) {
        this.type = 1;
        this.receiver = editText;
        this.payload = editText2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.receiver;
        Object obj2 = this.payload;
        switch (this.type) {
            case 0:
                int i2 = MainActivity.classInitMarker;
                MainActivity mainActivity = (MainActivity) obj;
                // The removal runs as a coroutine in the activity's lifecycle scope, and the
                // payload string names the entry.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, SettingsJobs.job(new RemoveFromCustomList(mainActivity, (String) obj2)));
                break;
            case 1:
                int i3 = MarketingActivity.classInitMarker;
                EditText editText = (EditText) obj;
                editText.setText("");
                EditText editText2 = (EditText) obj2;
                editText2.setText("");
                // Both fields are emptied first, and then bindAgeToBirthday is called on them
                // again.
                MarketingActivity.bindAgeToBirthday(editText, editText2);
                break;
            case 2:
                MarketingActivity.saveDocument((DocumentDraft) obj, (MarketingActivity) obj2);
                break;
            case 3:
                // Type 3 runs the deletion function, then render, then the toast, so the redrawn
                // view already reflects the deletion.
                int i4 = MarketingActivity.classInitMarker;
                ((kotlin.jvm.functions.Function0) obj).invoke();
                ((MarketingActivity) obj2).render();
                // confirmDelete's 删除: says what was done.
                ((MarketingActivity) obj2).showToast("已删除");
                break;
            case 4:
                int i5 = MarketingActivity.classInitMarker;
                MarketingActivity marketingActivity = (MarketingActivity) obj;
                // The editing draft is cleared before handleIntent runs, so the intent is handled
                // with no draft set.
                marketingActivity.setEditingDraft(null);
                marketingActivity.handleIntent((Intent) obj2);
                break;
            default:
                kotlin.ResultKt.throwOnFailure((Serializable) obj2);
                String str = (String) obj2;
                MarketingActivity marketingActivity2 = (MarketingActivity) obj;
                marketingActivity2.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "url");
                okhttp3.OkHttpClient.Builder httpClientBuilder = new okhttp3.OkHttpClient.Builder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                httpClientBuilder.connectTimeout(12L, timeUnit);
                httpClientBuilder.readTimeout(30L, timeUnit);
                httpClientBuilder.build();
                // The url is passed through PlanParser.resolveUrl and opened with a VIEW intent in
                // the BROWSABLE category, which limits handlers to apps that can open web links.
                String resolvedUrl = PlanParser.resolveUrl(str);
                try {
                    Intent intentAddCategory = new Intent("android.intent.action.VIEW", Uri.parse(resolvedUrl)).addCategory("android.intent.category.BROWSABLE");
                    marketingActivity2.startActivity(intentAddCategory);
                    break;
                } catch (ActivityNotFoundException e) {
                    marketingActivity2.showToast("未找到可打开下载页的系统浏览器");
                    break;
                }
        }
    }
}
