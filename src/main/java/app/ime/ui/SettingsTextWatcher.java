/*
 * Text watcher that calls MainActivity.refreshProviderStatus with its switch, status label, three
 * inputs and button holder on every text change. The before and after hooks do nothing.
 * onTextChanged fires for each edit, including programmatic setText, so the status follows the
 * inputs character by character.
 */
package app.ime.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.weike.ime.MainActivity;
import kotlin.jvm.internal.Ref;

public final class SettingsTextWatcher implements TextWatcher {
    public final Switch toggle;
    public final TextView statusLabel;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;
    /**
     * An ObjectRef, so a button assigned after the watcher is attached is still reached.
     */
    public final Ref.ObjectRef buttonHolder;

    public SettingsTextWatcher(Switch switchView, TextView textView, EditText editText, EditText editText2, EditText editText3, Ref.ObjectRef buttonHolder) {
        this.toggle = switchView;
        this.statusLabel = textView;
        this.firstInput = editText;
        this.secondInput = editText2;
        this.thirdInput = editText3;
        this.buttonHolder = buttonHolder;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        MainActivity.refreshProviderStatus(this.toggle, this.statusLabel, this.firstInput, this.secondInput, this.thirdInput, this.buttonHolder);
    }
}
