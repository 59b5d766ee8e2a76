/*
 * Supplies a value chosen by the kind code fixed at construction. Kinds 0 and 1 create a new
 * AuthApi or BillingApi on each call. Kinds 2 and 3 return m1.h_2.a. Kinds 4 and 5 return
 * WeikeInputMethodService's primary and secondary defaults, and kinds 6 and 8 return AppConstants
 * entry constants. Kind 7 returns a fixed label, and any other kind returns a transliterator.
 */
package app.ime.ui;

import android.icu.text.Transliterator;

import app.api.AuthApi;
import app.api.BillingApi;
import app.assistant2.AppConstants;
import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;
import com.weike.ime.ime.WeikeInputMethodService;

public final class ServiceProvider implements A1.a_2 {
    public final int kind;

    public ServiceProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a() {
        m1.h_2 unit = m1.h_2.a;
        int kind = this.kind;
        switch (kind) {
            case 0:
                int initMarker = MainActivity.INIT_MARKER;
                return new AuthApi();
            case 1:
                int initMarker2 = MainActivity.INIT_MARKER;
                return new BillingApi();
            case 2:
                int initMarker3 = MainActivity.INIT_MARKER;
                return unit;
            case 3:
                int pageHome = MarketingActivity.PAGE_HOME;
                return unit;
            case 4:
                return WeikeInputMethodService.createPrimaryDefault();
            case 5:
                return WeikeInputMethodService.createSecondaryDefault();
            case 6:
                return AppConstants.DEFAULT_ENTRIES;
            case 7:
                return "通用";
            case 8:
                return AppConstants.FALLBACK_ENTRIES;
            default:
                // ICU transform chain: Han characters to Latin, then Latin to plain ASCII, then
                // lower case, so Chinese text becomes lower-case romanized ASCII.
                return Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower()");
        }
    }
}
