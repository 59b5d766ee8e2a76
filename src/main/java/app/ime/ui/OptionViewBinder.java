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

/**
 * The kind is set by the constructor used: 0 fills an option card, 1 handles a chosen option
 * index. first, second and third hold different types for each kind.
 */
public final class OptionViewBinder implements A1.l_2 {
    public final int kind;
    public final List options;
    public final EditText editText;
    public final Object first;
    public final Object second;
    public final Serializable third;

    public OptionViewBinder(EditText editText, CandidateAdapter adapter, MainActivity activity, List options, B1.p_2 intRef) {
        this.kind = 0;
        this.editText = editText;
        this.first = adapter;
        this.second = activity;
        this.options = options;
        this.third = intRef;
    }

    public OptionViewBinder(B1.r_2 relationRef, List options, B1.r_2 selectorRef, EditText editText, B1.r_2 stylesRef) {
        this.kind = 1;
        this.first = relationRef;
        this.options = options;
        this.second = selectorRef;
        this.editText = editText;
        this.third = stylesRef;
    }

    @Override
    public final Object i(Object obj) {
        m1.h_2 unit;
        switch (this.kind) {
            case 0: {
                LinearLayout illustratedOptionCard = (LinearLayout) obj;
                int optionIndex = MainActivity.optionIndex;
                B1.j_2.e("$this$illustratedOptionCard", illustratedOptionCard);
                // The editor, the adapter view and the save button are added in that order. A
                // second call would add views that already have a parent, and Android's addView
                // throws IllegalStateException for that.
                illustratedOptionCard.addView(this.editText);
                illustratedOptionCard.addView((CandidateAdapter) this.first);
                MainActivity mainActivity = (MainActivity) this.second;
                String title = "保存应用文风";
                SaveRelationListener clickListener = new SaveRelationListener(mainActivity, this.editText, this.options, (B1.p_2) this.third, 1);
                View createButton = mainActivity.createButton(title, clickListener);
                illustratedOptionCard.addView(createButton);
                unit = m1.h_2.a;
                return unit;
            }
            default: {
                int intValue = (Integer) obj;
                int optionIndex = MainActivity.optionIndex;
                // intValue must be a valid index into options, or get throws
                // IndexOutOfBoundsException.
                Object selected = this.options.get(intValue);
                B1.r_2 relation = (B1.r_2) this.first;
                relation.f = selected;
                Object value = ((B1.r_2) this.second).f;
                // The selector button must be set before any selection. If it is not, throw null
                // raises NullPointerException.
                if (value == null) {
                    B1.j_2.h("relationSelector");
                    throw null;
                }
                ((Button) value).setText((CharSequence) selected);
                // A saved custom style for the selected relation takes precedence. Without one,
                // the value comes from AppConstants.defaults via e0.
                String custom = (String) ((Map) ((B1.r_2) this.third).f).get(relation.f);
                String style = custom == null ? (String) n1.w_2.e0((Map) AppConstants.defaults, relation.f) : custom;
                this.editText.setText(style);
                unit = m1.h_2.a;
                return unit;
            }
        }
    }
}
