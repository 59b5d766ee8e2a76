/*
 * Suspend lambda that receives a List, stores it on MainActivity as listItems and re-renders the
 * list with it. invoke makes a fresh copy through create, binds the value to data and runs its
 * body at once. create is what gives each call its own data field.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ListUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object data;
    public final MainActivity activity;

    public ListUpdateCoroutine(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // invokeSuspend is called directly with Unit rather than through a dispatcher, so the
        // update happens on the caller's thread.
        ListUpdateCoroutine listupdatecoroutine = (ListUpdateCoroutine) create((List) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        listupdatecoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ListUpdateCoroutine listupdatecoroutine = new ListUpdateCoroutine(this.activity, continuation);
        listupdatecoroutine.data = value;
        return listupdatecoroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows only if the result carries a failure, which the Unit passed by invoke never
        // does.
        ResultKt.throwOnFailure(result);
        List list = (List) this.data;
        MainActivity mainActivity = this.activity;
        // The list is stored before rendering so listItems matches what renderList was given.
        mainActivity.listItems = list;
        mainActivity.renderList(list);
        return Unit.INSTANCE;
    }
}
