/*
 * Repaints an EditText's background each time its focus changes. Kinds 0 and 1 take the drawable
 * from MainActivity.focusBackground using the new focus flag. Any other kind builds a rounded
 * background through MarketingActivity on colorSurfaceAlt, with the colour passed as the third
 * argument chosen from the field's tag and focus.
 */
package app.ime.ui;

import android.view.View;
import android.widget.EditText;

import app.ui.ThemeColors;

import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final int kind;
    public final EditText view;
    /**
     * Cast to MainActivity for kinds 0 and 1 and to MarketingActivity otherwise; a mismatched host
     * throws ClassCastException on the first focus change.
     */
    public final androidx.appcompat.app.AppCompatActivity host;

    public FocusBackgroundListener(EditText editText, androidx.appcompat.app.AppCompatActivity hostContext, int i) {
        this.kind = i;
        this.view = editText;
        this.host = hostContext;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i;
        Integer kicon;
        androidx.appcompat.app.AppCompatActivity host = this.host;
        View view2 = this.view;
        switch (this.kind) {
            case 0:
                view2.setBackground(MainActivity.focusBackground((MainActivity) host, z));
                break;
            case 1:
                view2.setBackground(MainActivity.focusBackground((MainActivity) host, z));
                break;
            default:
                int i2 = MarketingActivity.PAGE_HOME;
                int i3 = ThemeColors.colorSurfaceAlt;
                // The tag is checked before focus. A field tagged "invalid" gets colorError
                // whether or not it has focus, a valid focused field gets colorInk, and a valid
                // unfocused field passes null.
                if (kotlin.jvm.internal.Intrinsics.areEqual(view2.getTag(), "invalid")) {
                    i = ThemeColors.colorError;
                    kicon = i;
                } else if (z) {
                    i = ThemeColors.colorInk;
                    kicon = i;
                } else {
                    kicon = null;
                }
                view2.setBackground(((MarketingActivity) host).createRoundedBackground(i3, 20, kicon));
                break;
        }
    }
}
