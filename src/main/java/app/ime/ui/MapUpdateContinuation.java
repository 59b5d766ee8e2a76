/*
 * Suspend lambda that stores a received map in the activity's currentMap and asks the activity to
 * show it. invoke creates a new instance through create, which carries over the activity and the
 * map, then runs invokeSuspend with Unit. Nothing in the body suspends, so the whole update
 * happens within that one call.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MapUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Written only by create; the Map cast in invokeSuspend throws if another type was passed.
     */
    public Object map;
    public final MainActivity activity;

    public MapUpdateContinuation(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MapUpdateContinuation) create((Map) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MapUpdateContinuation mapUpdateContinuation = new MapUpdateContinuation(this.activity, continuation);
        mapUpdateContinuation.map = obj;
        return mapUpdateContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows any failure carried by the resume argument before the activity is changed.
        ResultKt.throwOnFailure(obj);
        Map map = (Map) this.map;
        MainActivity mainActivity = this.activity;
        // Assigned before showCurrentMap so the field matches what is displayed.
        mainActivity.currentMap = map;
        mainActivity.showCurrentMap(map);
        return Unit.INSTANCE;
    }
}
