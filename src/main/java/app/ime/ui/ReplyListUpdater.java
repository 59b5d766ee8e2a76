package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;

/**
 * Coroutine step that publishes a reply list. j makes a new instance for each call, so items
 * belongs to that instance alone.
 */
public final class ReplyListUpdater extends t1.g_2 implements A1.p_2 {
    public Object items;

    public final MainActivity activity;

    public ReplyListUpdater(MainActivity activity, r1.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        return ((ReplyListUpdater) j((List) obj, (r1.d_2) obj2)).m(m1.h_2.a);
    }

    @Override
    public final r1.d_2 j(Object obj, r1.d_2 continuation) {
        ReplyListUpdater updater = new ReplyListUpdater(this.activity, continuation);
        updater.items = obj;
        return updater;
    }

    @Override
    public final Object m(Object obj) {
        b2.d_2.b0(obj);
        List it = (List) this.items;
        MainActivity mainActivity = this.activity;
        // The list is stored on the activity before showItems, so the field already holds it
        // during rendering.
        mainActivity.items = it;
        mainActivity.showItems(it);
        return m1.h_2.a;
    }
}
