/*
 * Forwards each tab-choice index to an IndexedActionFunction built once and returns its result.
 * Two constructors take the same three arguments in opposite orders. Each calls the
 * IndexedActionFunction constructor with the matching order, so the argument order decides which
 * one runs.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** OptionCardBuilder's name for IndexedActionFunction (tab choice → preview + store). */
public final class OptionChangeHandler implements Function1 {
    public final IndexedActionFunction function;

    public OptionChangeHandler(MainActivity activity, List values, OptionsPanel panel) {
        this.function = new IndexedActionFunction(activity, values, panel);
    }

    public OptionChangeHandler(OptionsPanel panel, List values, MainActivity activity) {
        this.function = new IndexedActionFunction(panel, values, activity);
    }

    @Override
    public Object invoke(Object index) {
        return function.invoke(index);
    }
}
