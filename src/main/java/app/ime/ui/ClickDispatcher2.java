/*
 * Routes clicks to one of five behaviours chosen by the integer kind, with three untyped slots
 * holding whatever objects that behaviour needs. Kind 0 toggles a panel, kind 1 focuses a text
 * field and may raise the soft keyboard, kind 2 lists candidate labels in a dialog, kind 3 applies
 * a schema choice to a vendor view and closes its popup, and any other kind opens a date picker
 * for a text field. onClick casts each slot to the type its branch expects, so a kind paired with
 * the wrong slot contents fails with ClassCastException only when the view is clicked.
 */
package app.ime.ui;

import android.app.DatePickerDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.assistant2.CandidateItem;
import app.assistant2.SchemaSelection;

import com.weike.ime.MainActivity;
import com.weike.ime.MarketingActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;

public final class ClickDispatcher2 implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick; values other than 0 to 3 fall through to the date
     * picker branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General constructor: callers must place objects in first, second and third in the order the
     * chosen kind's branch casts them.
     */
    public ClickDispatcher2(int kind, KeyEvent.Callback callback, Object second, Object third) {
        this.kind = kind;
        this.first = callback;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind 1; the activity goes into second and the manager into third, matching the casts
     * in case 1.
     */
    public ClickDispatcher2(EditText editText, InputMethodManager inputMethodManager, MainActivity mainActivity) {
        this.kind = 1;
        this.first = editText;
        this.third = inputMethodManager;
        this.second = mainActivity;
    }

    /**
     * Fixes kind 2 with the item list in first, the activity in second and the target text view in
     * third.
     */
    public ClickDispatcher2(MainActivity mainActivity, ArrayList items, TextView textView) {
        this.kind = 2;
        this.second = mainActivity;
        this.first = items;
        this.third = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object second = this.second;
        Object first = this.first;
        Object third = this.third;
        switch (kind) {
            case 0: {
                int marker = MainActivity.classInitMarker;
                LinearLayout linearLayout = (LinearLayout) first;
                // Visibility 0 is View.VISIBLE, so this records whether the panel is open before
                // the toggle.
                boolean wasVisible = linearLayout.getVisibility() == 0;
                // Only when opening the panel, the adapter's selection is reset to index 0 first;
                // a null adapter just skips the reset.
                if (!wasVisible) {
                    CandidateAdapter adapter = ((MainActivity) second).candidateAdapter;
                    if (adapter != null) {
                        int adapterMarker = CandidateAdapter.INIT_FLAG;
                        adapter.select(0, false);
                    }
                }
                // Passes the inverted state, so a visible panel is collapsed and a hidden one
                // expanded.
                MainActivity.setExpanded((ImageView) third, linearLayout, !wasVisible);
                return;
            }
            case 1: {
                InputMethodManager inputMethodManager = (InputMethodManager) third;
                // When isImeActive returns true, the cursor is moved to the end of the text and
                // the keyboard requested with flag 1 (SHOW_IMPLICIT); otherwise the field only
                // takes focus.
                if (MainActivity.isImeActive(inputMethodManager, (MainActivity) second)) {
                    EditText editText = (EditText) first;
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                    inputMethodManager.showSoftInput(editText, 1);
                    return;
                }
                ((EditText) first).requestFocus();
                return;
            }
            case 2: {
                int marker = MainActivity.classInitMarker;
                com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder((MainActivity) second);
                ArrayList items = (ArrayList) first;
                // Presized to the item count; labels are added in iteration order, so label i
                // belongs to item i.
                ArrayList labels = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                Iterator it = items.iterator();
                while (it.hasNext()) {
                    labels.add(((CandidateItem) it.next()).label);
                }
                // The listener receives the same item list, so the index the dialog reports lines
                // up with the CandidateItem that produced that label.
                builder.setItems((CharSequence[]) labels.toArray(new String[0]),
                        new ItemChoiceListener((MainActivity) second, (ArrayList) first, (TextView) third, 0));
                builder.create().show();
                return;
            }
            case 3: {
                SchemaSelection schemaSelection = (SchemaSelection) second;
                ModelVendorView modelVendorView = (ModelVendorView) first;
                // Order matters: the selection is stored and the view refreshed before the
                // callback sees it, and the popup is dismissed last.
                modelVendorView.selected = schemaSelection;
                modelVendorView.refresh();
                modelVendorView.callback.invoke(schemaSelection);
                ((PopupWindow) third).dismiss();
                return;
            }
            default: {
                EditText editText2 = (EditText) second;
                int page = MarketingActivity.PAGE_HOME;
                MarketingActivity marketingActivity = (MarketingActivity) first;
                marketingActivity.hideKeyboard();
                Object parsed;
                try {
                    // Expects ISO text such as 1990-05-12; an empty or malformed field throws and
                    // is kept as a Result failure instead of propagating.
                    parsed = LocalDate.parse(editText2.getText().toString());
                } catch (Throwable error) {
                    parsed = kotlin.ResultKt.createFailure(error);
                }
                // Fall back to thirty years ago when the field holds no valid date.
                LocalDate fallback = LocalDate.now().minusYears(30L);
                // A failure picks the fallback, so an empty field opens the picker thirty years
                // before today.
                LocalDate localDate = (LocalDate) (parsed instanceof kotlin.Result.Failure ? fallback : parsed);
                EditText editText3 = (EditText) third;
                // DatePickerDialog months are zero-based, so 1990-05-12 opens as year 1990, month
                // 4, day 12.
                DatePickerDialog datePickerDialog = new DatePickerDialog(marketingActivity, new DateSetListener(editText2, editText3, marketingActivity), localDate.getYear(), localDate.getMonthValue() - 1, localDate.getDayOfMonth());
                // Future dates cannot be picked; the earliest is 150 years back, at local midnight
                // in the device time zone.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.getDatePicker().setMinDate(LocalDate.now().minusYears(150L).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
                // -3 is the neutral button slot, wired to a listener that clears the date fields.
                datePickerDialog.setButton(-3, "清除日期", new ClearDateListener(editText2, editText3, marketingActivity));
                datePickerDialog.show();
                return;
            }
        }
    }
}
