/*
 * Relays broadcast actions to the input method service it was built with, mapping each recognized
 * action string to one service call. The four calls clear prediction learning, reload the pinyin
 * bundle, clear pinyin learning, or hand over a picked image. Intents with no action, or with an
 * action it does not recognize, are ignored.
 */
package app.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weike.ime.ime.WeikeInputMethodService;

import kotlin.jvm.internal.Intrinsics;

public final class ImeActionReceiver extends BroadcastReceiver {
    public final WeikeInputMethodService service;

    public ImeActionReceiver(WeikeInputMethodService weikeInputMethodService) {
        this.service = weikeInputMethodService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The switch on hashCode only narrows the choice. Each case still checks the full string
        // with equals, so a different action whose hash collides falls through to a plain return.
        switch (action.hashCode()) {
            case -1485791881:
                if (action.equals("com.weike.ime.action.CLEAR_PREDICTION_LEARNING")) {
                    this.service.clearPredictionLearning();
                    return;
                }
                return;
            case -1187042895:
                if (action.equals("com.weike.ime.action.RELOAD_RIME_BUNDLE")) {
                    this.service.reloadPinyinBundle();
                    return;
                }
                return;
            case 644567735:
                if (action.equals("com.weike.ime.action.CLEAR_RIME_LEARNING")) {
                    this.service.clearPinyinLearning();
                    return;
                }
                return;
            case 685142633:
                if (action.equals("com.weike.ime.action.IMAGE_PICKED")) {
                    // Fall back to the image stored before the picker was launched, then clear it.
                    Uri data = intent.getData();
                    if (data == null) {
                        WeikeInputMethodService.Companion.getClass();
                        Uri uri = WeikeInputMethodService.pendingImageUri;
                        data = uri;
                    }
                    // The stored Uri is cleared even when the intent carried its own data, so a
                    // leftover value cannot be delivered by a later pick. When neither Uri is
                    // present, nothing is handed on.
                    WeikeInputMethodService.Companion.getClass();
                    WeikeInputMethodService.pendingImageUri = null;
                    if (data != null) {
                        this.service.handlePickedImage(data);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
