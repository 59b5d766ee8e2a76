/*
 * Makes a received list the activity's currentList and then asks the activity to show it. e builds
 * a new instance through j, which copies the activity and the list into it. It then calls m on
 * that instance with m1.h_2.a. m performs the assignment and display, then returns m1.h_2.a.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;

public final class ListUpdateContinuation extends t1.g_2 implements A1.p_2 {
    public Object items;
    public final MainActivity activity;

    public ListUpdateContinuation(MainActivity mainActivity, r1.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        return ((ListUpdateContinuation) j((List) obj, (r1.d_2) obj2)).m(m1.h_2.a);
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        // A new instance per call keeps each list separate; the instance that receives e is only a
        // template holding the activity.
        ListUpdateContinuation listUpdateContinuation = new ListUpdateContinuation(this.activity, continuation);
        listUpdateContinuation.items = obj;
        return listUpdateContinuation;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        List list = (List) this.items;
        MainActivity mainActivity = this.activity;
        // Set before showCurrentList so the field and the display hold the same list.
        mainActivity.currentList = list;
        mainActivity.showCurrentList(list);
        return m1.h_2.a;
    }
}
