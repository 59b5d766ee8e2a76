package app.ime.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click listener that runs a Function0 (kinds 0, 2 and 13 of ScreenBuilder's back buttons). */
public final class ActionClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof Function0) {
            ((Function0) target).invoke();
        }
    }
}
