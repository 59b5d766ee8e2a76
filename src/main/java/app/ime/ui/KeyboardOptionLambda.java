/*
 * Two Kotlin lambdas for the settings screen, chosen by kind. Kind 0 fills an option card's
 * LinearLayout with a label, a progress bar and a button. Kind 1 handles a keyboard-mode toggle.
 * It applies the new checked state to a copy of the enabled modes, then saves that list in the
 * background. If no mode would remain, it turns the toggle back on and shows a toast instead.
 */
package app.ime.ui;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.assistant2.KeyboardMode;

import com.weike.ime.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class KeyboardOptionLambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    /**
     * For kind 0, first, second and third are the TextView, ProgressBar and Button. For kind 1
     * they are the current mode list, this toggle's KeyboardMode and the toggle's ObjectRef.
     */
    public final Object first;
    public final MainActivity activity;
    public final Object second;
    public final Object third;

    public KeyboardOptionLambda(TextView textView, MainActivity mainActivity, ProgressBar progressBar, Button button) {
        this.kind = 0;
        this.first = textView;
        this.activity = mainActivity;
        this.second = progressBar;
        this.third = button;
    }

    public KeyboardOptionLambda(List list, KeyboardMode keyboardMode, kotlin.jvm.internal.Ref.ObjectRef toggleRef, MainActivity mainActivity) {
        this.kind = 1;
        this.first = list;
        this.second = keyboardMode;
        this.third = toggleRef;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object obj4 = this.third;
        MainActivity mainActivity = this.activity;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (this.kind) {
            case 0:
                LinearLayout linearLayout = (LinearLayout) obj;
                int page = MainActivity.classInitMarker;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(linearLayout, "$this$illustratedOptionCard");
                // -2 is LayoutParams.WRAP_CONTENT for the width. Only the label gets these params,
                // and the bar and button use the layout's defaults.
                LinearLayout.LayoutParams params = MainActivity.layoutParams(mainActivity, -2, 0, 8, 4);
                linearLayout.addView((TextView) obj3, params);
                linearLayout.addView((ProgressBar) obj2);
                linearLayout.addView((Button) obj4);
                return unit;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int page2 = MainActivity.classInitMarker;
                // toMutableList returns a new list, so edits never change the list captured at
                // construction.
                ArrayList selectedModes = (ArrayList) kotlin.collections.CollectionsKt.toMutableList((List) obj3);
                KeyboardMode keyboardMode = (KeyboardMode) obj2;
                // The contains check keeps a mode from being added twice. For example, enabled [A]
                // plus toggle B on gives [A, B].
                if (booleanValue && !selectedModes.contains(keyboardMode)) {
                    selectedModes.add(keyboardMode);
                }
                if (!booleanValue) {
                    // For example, enabled [A] with toggle A off gives an empty list, which takes
                    // the revert branch below.
                    selectedModes.remove(keyboardMode);
                }
                if (selectedModes.isEmpty()) {
                    // At least one mode must stay enabled, so the toggle is switched back on
                    Object toggle = ((kotlin.jvm.internal.Ref.ObjectRef) obj4).element;
                    if (toggle == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toggle");
                        throw null;
                    }
                    ToggleSwitch toggleSwitch = (ToggleSwitch) toggle;
                    int state = ToggleSwitch.DEFAULT_STATE;
                    // Nothing is saved in this branch, so the stored modes stay as they were.
                    toggleSwitch.setChecked(true, false);
                    Toast.makeText(mainActivity, "至少保留一个键盘模式", 0).show();
                } else {
                    // Saving happens off the click path in the activity's lifecycle scope, with
                    // the updated list.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, SettingsJobs.job(new SaveListTask2(mainActivity, selectedModes)));
                }
                return unit;
        }
    }
}
