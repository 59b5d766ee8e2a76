/*
 * Kotlin lambda invoked with a chosen SchemaSelection. It passes that provider, the twelve
 * captured inputs, labels, holders and switch, and true as the last argument to
 * MainActivity.applyProvider. The updating of the form is done in applyProvider, and this class
 * only carries the captured state.
 */
package app.ime.ui;

import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import app.assistant2.SchemaSelection;

import com.weike.ime.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ProviderSettingsLambda implements Function1 {
    /**
     * The holders are ObjectRefs, so buttons assigned after this lambda is built are seen when it
     * runs.
     */
    public final Ref.ObjectRef firstHolder;
    public final MainActivity activity;
    public final EditText firstInput;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final Ref.ObjectRef secondHolder;
    public final EditText secondInput;
    public final TextView thirdLabel;
    public final Ref.ObjectRef thirdHolder;
    public final Switch toggle;
    public final TextView fourthLabel;
    public final EditText thirdInput;

    public ProviderSettingsLambda(Ref.ObjectRef buttonHolder, MainActivity mainActivity, EditText editText, TextView textView, TextView textView2, Ref.ObjectRef buttonHolder2, EditText editText2, TextView textView3, Ref.ObjectRef buttonHolder3, Switch switchView, TextView textView4, EditText editText3) {
        this.firstHolder = buttonHolder;
        this.activity = mainActivity;
        this.firstInput = editText;
        this.firstLabel = textView;
        this.secondLabel = textView2;
        this.secondHolder = buttonHolder2;
        this.secondInput = editText2;
        this.thirdLabel = textView3;
        this.thirdHolder = buttonHolder3;
        this.toggle = switchView;
        this.fourthLabel = textView4;
        this.thirdInput = editText3;
    }

    @Override // A1.l_2
    public final Object invoke(Object obj) {
        SchemaSelection provider = (SchemaSelection) obj;
        int i = MainActivity.classInitMarker;
        // A null provider fails here, before any view is touched.
        Intrinsics.checkNotNullParameter(provider, "provider");
        // Arguments follow applyProvider's parameter order, which is also the constructor's order,
        // with the provider second to last.
        MainActivity.applyProvider(this.firstHolder, this.activity, this.firstInput, this.firstLabel, this.secondLabel, this.secondHolder, this.secondInput, this.thirdLabel, this.thirdHolder, this.toggle, this.fourthLabel, this.thirdInput, provider, true);
        return Unit.INSTANCE;
    }
}
