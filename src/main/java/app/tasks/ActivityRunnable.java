package app.tasks;

import android.app.Activity;
import android.content.Intent;

/**
 * Deferred activity work chosen by kind. Kind 2 follows a photo pick: it tells the keyboard,
 * through a broadcast kept inside this app, that WeikeInputMethodService.pendingImageUri is set.
 */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            // setPackage limits delivery to this app's own receivers (ImeActionReceiver).
            this.activity.sendBroadcast(new Intent("com.weike.ime.action.IMAGE_PICKED").setPackage(this.activity.getPackageName()));
        }
    }
}
