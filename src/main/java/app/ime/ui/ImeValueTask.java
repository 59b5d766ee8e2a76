/*
 * A supplier that returns a value chosen by mode from its single held object: it runs a guide
 * button's action, does one of two service lookups, returns the object itself, dismisses a
 * confirmation dialog, or reads the saved auth token.
 */
package app.ime.ui;

import android.app.Dialog;
import android.content.Context;

import com.weike.ime.MainActivity;
import com.weike.ime.ime.WeikeInputMethodService;

import app.assistant2.ReplyHolder;
import app.func.ActionSupplier;
import app.keyboard.AiGuideButton;
import app.keyboard.AuthRequest;
import app.lang.Unit;
import app.runtime.ButtonHolder;
import app.runtime.Intrinsics;
import app.storage.PrefsStore;
import app.text.StringUtils;

public final class ImeValueTask implements ActionSupplier {
    public final int mode;
    public final Object value;

    public ImeValueTask(int mode, Object value) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final Object run() {
        String string = null;
        Unit unit = Unit.INSTANCE;
        Object object = this.value;
        switch (this.mode) {
            case 4: {
                ((AiGuideButton) object).action.run();
                return unit;
            }
            case 3: {
                return WeikeInputMethodService.lookupText((String) object);
            }
            case 2: {
                return WeikeInputMethodService.requestAuth((AuthRequest) object);
            }
            case 1: {
                // Returns the holder unchanged.
                return (ReplyHolder) object;
            }
            case 0: {
                int page = MainActivity.PAGE_MAIN;
                Object dialog = ((ButtonHolder) object).view;
                // If the confirmation dialog has not yet been stored in the holder, this throws
                // instead of dismissing.
                if (dialog == null) {
                    Intrinsics.throwUninitialized("confirmation");
                    throw null;
                }
                ((Dialog) dialog).dismiss();
                return unit;
            }
            default: {
                // 读取已保存的登录令牌，空白时返回 null
                Context context = (Context) object;
                // Every mode outside 0 to 4, negatives included, lands here; a missing or blank
                // token, for example "  ", yields null.
                String token = new PrefsStore(context, 25).getString("app_auth_token");
                return token != null && !StringUtils.isBlank(token) ? token : string;
            }
        }
    }
}
