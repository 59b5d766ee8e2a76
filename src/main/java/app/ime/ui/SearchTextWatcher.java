/*
 * Re-filters the vendor list on every text change by passing the current text to
 * ModelVendorView.populateVendorList, along with the container, view and popup captured at
 * construction. The before and after callbacks do nothing.
 */
package app.ime.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public final class SearchTextWatcher implements TextWatcher {
    public final LinearLayout container;
    public final ModelVendorView filterHelper;
    public final PopupWindow popup;

    public SearchTextWatcher(LinearLayout linearLayout, ModelVendorView modelVendorView, PopupWindow popupWindow) {
        this.container = linearLayout;
        this.filterHelper = modelVendorView;
        this.popup = popupWindow;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String charSequence2;
        String str = "";
        // A null sequence, or one whose toString gives null, becomes the empty string, so the
        // filter always gets a non-null query.
        if (charSequence != null && (charSequence2 = charSequence.toString()) != null) {
            str = charSequence2;
        }
        ModelVendorView.populateVendorList(this.container, this.filterHelper, this.popup, str);
    }
}
