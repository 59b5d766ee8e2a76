/*
 * Forwards every text change in an edit field to a listener as a String. Kind 0 first passes the
 * text through J1.j_2.W0; any other kind forwards it as is.
 */
package app.ime.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputTextWatcher implements TextWatcher {

    public final int kind;

    public final A1.l_2 listener;

    public InputTextWatcher(int kind, A1.l_2 listener) {
        this.kind = kind;
        this.listener = listener;
    }

    /**
     * This callback and beforeTextChanged do nothing, so only onTextChanged reports changes.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                String trimmed = J1.j_2.W0(String.valueOf(charSequence)).toString();
                this.listener.i(trimmed);
                break;
            default:
                // String.valueOf turns a null sequence into the text "null", which is what the
                // listener then receives.
                String text = String.valueOf(charSequence);
                this.listener.i(text);
                break;
        }
    }
}
