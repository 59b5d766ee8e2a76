package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;

/**
 * Each emitted list is stored on the activity and then rendered.
 */
public final class ListUpdateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object data;
    public final MainActivity activity;

    public ListUpdateCoroutine(MainActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ListUpdateCoroutine listupdatecoroutine = (ListUpdateCoroutine) create((List) value, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        listupdatecoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        ListUpdateCoroutine listupdatecoroutine = new ListUpdateCoroutine(this.activity, continuation);
        listupdatecoroutine.data = value;
        return listupdatecoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        List list = (List) this.data;
        MainActivity mainActivity = this.activity;
        // Stored before renderList so anything reading listItems during rendering sees the same
        // list.
        mainActivity.listItems = list;
        mainActivity.renderList(list);
        return kotlin.Unit.INSTANCE;
    }
}
