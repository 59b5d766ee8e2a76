package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;

/**
 * Each emitted list is stored on the activity and then rendered.
 */
public final class ListUpdateCoroutine extends t1.g_2 implements A1.p_2 {
    public Object data;
    public final MainActivity activity;

    public ListUpdateCoroutine(MainActivity activity, r1.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object e(Object value, Object completion) {
        ListUpdateCoroutine listupdatecoroutine = (ListUpdateCoroutine) j((List) value, (r1.d_2) completion);
        m1.h_2 unit = m1.h_2.a;
        listupdatecoroutine.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object value, r1.d_2 continuation) {
        ListUpdateCoroutine listupdatecoroutine = new ListUpdateCoroutine(this.activity, continuation);
        listupdatecoroutine.data = value;
        return listupdatecoroutine;
    }

    @Override
    public final Object m(Object result) {
        b2.d_2.b0(result);
        List list = (List) this.data;
        MainActivity mainActivity = this.activity;
        // Stored before renderList so anything reading listItems during rendering sees the same
        // list.
        mainActivity.listItems = list;
        mainActivity.renderList(list);
        return m1.h_2.a;
    }
}
