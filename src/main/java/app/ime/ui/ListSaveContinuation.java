package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;

/**
 * Takes a list, stores it as the activity's saved list, then shows it.
 */
public final class ListSaveContinuation extends t1.g_2 implements A1.p_2 {
    public Object items;
    public final MainActivity activity;

    public ListSaveContinuation(MainActivity mainActivity, r1.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        return ((ListSaveContinuation) j((List) obj, (r1.d_2) obj2)).m(m1.h_2.a);
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        // Each call gets a fresh instance, so the captured items belong to that run only.
        ListSaveContinuation listSaveContinuation = new ListSaveContinuation(this.activity, continuation);
        listSaveContinuation.items = obj;
        return listSaveContinuation;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        List list = (List) this.items;
        MainActivity mainActivity = this.activity;
        // Assigned before showSavedList runs, so savedList already holds the list during that
        // call.
        mainActivity.savedList = list;
        mainActivity.showSavedList(list);
        return m1.h_2.a;
    }
}
