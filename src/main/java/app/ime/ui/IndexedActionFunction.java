/*
 * Turns an index callback into work on an OptionsPanel and the activity; which constructor was
 * used fixes the branch. The constructor taking the panel first sets action 1, and the one taking
 * the activity first sets action 0. Action 0 only launches ApplyFilterCoroutine with the list, the
 * index, the panel and the activity. Action 1 first reads the list element at the index and stores
 * it, clamped, as the panel's level. It then redraws the panel and launches
 * UpdateSelectionCoroutine.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;

public final class IndexedActionFunction implements kotlin.jvm.functions.Function1 {
    public final List values;
    public final OptionsPanel optionsPanel;
    public final MainActivity activity;
    public final int action;

    public IndexedActionFunction(OptionsPanel optionsPanel, List list, MainActivity mainActivity) {
        this.action = 1;
        this.optionsPanel = optionsPanel;
        this.values = list;
        this.activity = mainActivity;
    }

    public IndexedActionFunction(MainActivity mainActivity, List list, OptionsPanel optionsPanel) {
        this.action = 0;
        this.activity = mainActivity;
        this.values = list;
        this.optionsPanel = optionsPanel;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int action = this.action;
        Integer num = (Integer) obj;
        switch (action) {
            case 0:
                int intValue = num.intValue();
                int initMarker = MainActivity.classInitMarker;
                MainActivity mainActivity = this.activity;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ApplyFilterCoroutine(values, intValue, this.optionsPanel, mainActivity, null));
                return unit;
            default:
                int intValue2 = num.intValue();
                int initMarker2 = MainActivity.classInitMarker;
                List list = this.values;
                // The index must lie within the list or get throws, and the element must be a
                // Number or the cast fails.
                int selected = ((Number) list.get(intValue2)).intValue();
                OptionsPanel optionsPanel = this.optionsPanel;
                // Clamped to -3..3; for example, an element of 5 becomes 3 and -7 becomes -3.
                optionsPanel.level = kotlin.ranges.RangesKt.coerceIn(selected, -3, 3);
                // Schedules a redraw so the new level shows at once, without waiting for the
                // coroutine below.
                optionsPanel.invalidate();
                MainActivity mainActivity2 = this.activity;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateSelectionCoroutine(intValue2, mainActivity2, list, null));
                return unit;
        }
    }
}
