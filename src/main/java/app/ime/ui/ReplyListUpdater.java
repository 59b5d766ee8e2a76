/*
 * Coroutine body that receives a list of reply items, stores it on MainActivity.items and asks the
 * activity to display it.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReplyListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object items;

    public final MainActivity activity;

    public ReplyListUpdater(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance through create, so the list is held per run
        // rather than shared across calls.
        return ((ReplyListUpdater) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ReplyListUpdater updater = new ReplyListUpdater(this.activity, continuation);
        updater.items = obj;
        return updater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown here before the activity is touched.
        ResultKt.throwOnFailure(obj);
        List it = (List) this.items;
        MainActivity mainActivity = this.activity;
        // items is assigned before showItems, so the field already holds the list being displayed.
        mainActivity.items = it;
        mainActivity.showItems(it);
        return Unit.INSTANCE;
    }
}
