package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;

/**
 * The two constructors differ only in parameter order, and that order sets the action.
 * (MainActivity, List, OptionsPanel) gives 0; (OptionsPanel, List, MainActivity) gives 1. Swapping
 * arguments changes behaviour.
 */
public final class IndexedActionFunction implements A1.l_2 {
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
    public final Object i(Object obj) {
        m1.h_2 unit = m1.h_2.a;
        int action = this.action;
        Integer num = (Integer) obj;
        switch (action) {
            case 0:
                int intValue = num.intValue();
                int initMarker = MainActivity.INIT_MARKER;
                MainActivity mainActivity = this.activity;
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity), null, null, new ApplyFilterCoroutine(values, intValue, this.optionsPanel, mainActivity, null), 3);
                return unit;
            default:
                int intValue2 = num.intValue();
                int initMarker2 = MainActivity.INIT_MARKER;
                List list = this.values;
                // The received integer is an index into values, not the value itself. get throws
                // if it is out of range. The panel is invalidated before the job is built.
                int selected = ((Number) list.get(intValue2)).intValue();
                OptionsPanel optionsPanel = this.optionsPanel;
                optionsPanel.level = b2.d_2.l(selected, -3, 3);
                optionsPanel.invalidate();
                MainActivity mainActivity2 = this.activity;
                K1.z_2.k(androidx.lifecycle.J_2.e(mainActivity2), null, null, new UpdateSelectionCoroutine(intValue2, mainActivity2, list, null), 3);
                return unit;
        }
    }
}
