/*
 * Re-renders a search result list each time the watched text changes. The container, option list,
 * presenter, current value, action, entry map, enabled flag and hint are captured at construction.
 * Each change passes them, unchanged, to ImeHelper.renderSearchResults along with the new text.
 * The before and after hooks do nothing, so rendering happens once per edit.
 */
package app.ui;

import A1.a_2;

import app.http.ImeHelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

public final class FilterTextWatcher implements TextWatcher {
    public final LinearLayout container;
    public final List options;
    public final ImeHelper presenter;
    public final String currentValue;
    public final a_2 action;
    /**
     * Held as Object although the constructor receives a Map; onTextChanged casts it back before
     * use.
     */
    public final Object entries;
    public final boolean enabled;
    public final String hint;

    public FilterTextWatcher(LinearLayout container, List options, ImeHelper presenter, String currentValue, a_2 action, Map entries, boolean enabled, String hint) {
        this.container = container;
        this.options = options;
        this.presenter = presenter;
        this.currentValue = currentValue;
        this.action = action;
        this.entries = entries;
        this.enabled = enabled;
        this.hint = hint;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // String.valueOf turns a null text into the string "null" instead of throwing.
        ImeHelper.renderSearchResults(this.container, this.options, this.presenter, this.currentValue, this.action, (Map) this.entries, this.enabled, this.hint, String.valueOf(text));
    }
}
