package app.ime.ui;

import android.app.Dialog;
import android.content.Context;

import com.weike.ime.MainActivity;
import com.weike.ime.ime.WeikeInputMethodService;

import app.assistant2.ReplyHolder;
import kotlin.jvm.functions.Function0;
import app.keyboard.AiGuideButton;
import app.keyboard.AuthRequest;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.storage.PrefsStore;
import kotlin.text.StringsKt;

/**
 * Runs a small action or lookup on value. The type expected for value depends on mode.
 */
public final class ImeValueTask implements Function0 {
    public final int mode;
    public final Object value;

    public ImeValueTask(int mode, Object value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        String string = null;
        Unit unit = Unit.INSTANCE;
        Object object = this.value;
        switch (this.mode) {
            case 4: {
                ((AiGuideButton) object).action.invoke();
                return unit;
            }
            case 3: {
                return WeikeInputMethodService.lookupText((String) object);
            }
            case 2: {
                return WeikeInputMethodService.requestAuth((AuthRequest) object);
            }
            case 1: {
                // Returns the value unchanged.
                return (ReplyHolder) object;
            }
            case 0: {
                int page = MainActivity.PAGE_MAIN;
                // Throws if the confirmation dialog was never stored in the holder.
                Object dialog = ((Ref.ObjectRef) object).element;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("confirmation");
                    throw null;
                }
                ((Dialog) dialog).dismiss();
                return unit;
            }
            default: {
                // 读取已保存的登录令牌，空白时返回 null
                Context context = (Context) object;
                String token = new PrefsStore(context, 25).getString("app_auth_token");
                // A missing token and a blank token both come back as null.
                return token != null && !StringsKt.isBlank(token) ? token : string;
            }
        }
    }
}
