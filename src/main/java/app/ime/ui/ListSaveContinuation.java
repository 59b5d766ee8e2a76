/*
 * Suspend lambda that stores a received list in the activity's savedList and then asks the
 * activity to show it. invoke builds a fresh instance through create, which carries over the
 * activity and the argument. It then runs invokeSuspend on that instance with Unit. The body never
 * suspends, so the update finishes inside that call.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ListSaveContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Written only by create; invokeSuspend casts it back to List.
     */
    public Object items;
    public final MainActivity activity;

    public ListSaveContinuation(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListSaveContinuation) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ListSaveContinuation listSaveContinuation = new ListSaveContinuation(this.activity, continuation);
        listSaveContinuation.items = obj;
        return listSaveContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value carries a failure, before the activity is touched.
        ResultKt.throwOnFailure(obj);
        List list = (List) this.items;
        MainActivity mainActivity = this.activity;
        // Stored before display so the activity's field already matches what showSavedList draws.
        mainActivity.savedList = list;
        mainActivity.showSavedList(list);
        return Unit.INSTANCE;
    }
}
