package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;

/**
 * Takes a list, stores it as the activity's current list, then shows it.
 */
public final class ListUpdateContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object items;
    public final MainActivity activity;

    public ListUpdateContinuation(MainActivity mainActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListUpdateContinuation) create((List) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each call gets a fresh instance, so the captured items belong to that run only.
        ListUpdateContinuation listUpdateContinuation = new ListUpdateContinuation(this.activity, continuation);
        listUpdateContinuation.items = obj;
        return listUpdateContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        List list = (List) this.items;
        MainActivity mainActivity = this.activity;
        // Assigned before showCurrentList runs, so currentList already holds the list during that
        // call.
        mainActivity.currentList = list;
        mainActivity.showCurrentList(list);
        return kotlin.Unit.INSTANCE;
    }
}
