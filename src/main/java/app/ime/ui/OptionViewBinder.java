/*
 * Serves two callbacks for the writing-style settings, selected by which constructor built it.
 * Kind 0 fills an option card with the style editor, a SegmentedTabBar and a save button wired to
 * SaveRelationListener; kind 1 handles a choice from options by recording the selected relation,
 * relabelling the selector button and loading that relation's style text into the editor. What
 * first, second and third hold differs per kind and is fixed by the matching constructor.
 */
package app.ime.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weike.ime.MainActivity;

import app.assistant2.AppConstants;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class OptionViewBinder implements Function1 {
    public final int kind;
    public final List options;
    public final EditText editText;
    /**
     * For kind 0 these hold the tab bar, the activity and an IntRef; for kind 1 the relation,
     * selector-button and style-map references.
     */
    public final Object first;
    public final Object second;
    public final Serializable third;

    public OptionViewBinder(EditText editText, SegmentedTabBar adapter, MainActivity activity, List options, Ref.IntRef intRef) {
        this.kind = 0;
        this.editText = editText;
        this.first = adapter;
        this.second = activity;
        this.options = options;
        this.third = intRef;
    }

    public OptionViewBinder(Ref.ObjectRef relationRef, List options, Ref.ObjectRef selectorRef, EditText editText, Ref.ObjectRef stylesRef) {
        this.kind = 1;
        this.first = relationRef;
        this.options = options;
        this.second = selectorRef;
        this.editText = editText;
        this.third = stylesRef;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit;
        switch (this.kind) {
            case 0: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                int optionIndex = MainActivity.classInitMarker;
                Intrinsics.checkNotNullParameter(illustratedOptionCard, "$this$illustratedOptionCard");
                // Views are added in this order, so in the card the editor comes before the tab
                // bar and the button.
                illustratedOptionCard.addView(this.editText);
                illustratedOptionCard.addView((SegmentedTabBar) this.first);
                MainActivity mainActivity = (MainActivity) this.second;
                String title = "保存应用文风";
                // The listener shares this editor, the options list and the IntRef, and is built
                // in mode 1.
                SaveRelationListener clickListener = new SaveRelationListener(mainActivity, this.editText, this.options, (Ref.IntRef) this.third, 1);
                View createButton = mainActivity.createButton(title, clickListener);
                illustratedOptionCard.addView(createButton);
                unit = Unit.INSTANCE;
                return unit;
            }
            default: {
                int intValue = (Integer) obj;
                int optionIndex = MainActivity.classInitMarker;
                // obj is an index into options; a value outside the list throws from List.get.
                Object selected = this.options.get(intValue);
                Ref.ObjectRef relation = (Ref.ObjectRef) this.first;
                relation.element = selected;
                Object value = ((Ref.ObjectRef) this.second).element;
                // The selector must be assigned before any choice arrives, otherwise an
                // uninitialised-property exception is thrown.
                if (value == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("relationSelector");
                    throw null;
                }
                ((Button) value).setText((CharSequence) selected);
                // A custom style stored for the relation wins; otherwise the entry in
                // AppConstants.defaults is used, and getValue throws NoSuchElementException if the
                // relation has no default either.
                String custom = (String) ((Map) ((Ref.ObjectRef) this.third).element).get(relation.element);
                String style = custom == null ? (String) MapsKt.getValue((Map) AppConstants.defaults, relation.element) : custom;
                this.editText.setText(style);
                unit = Unit.INSTANCE;
                return unit;
            }
        }
    }
}
