/*
 * Turns an integer callback into a coroutine launched on the activity's lifecycle scope. The
 * action code fixed at construction picks which coroutine starts. Codes 0, 1 and 2 start
 * RefreshActivityCoroutine, LoadDataCoroutine and SaveHapticJob, and any other code starts
 * ReloadDataCoroutine. Each one receives the unboxed integer, the activity and the stored list.
 * The launch returns at once, so the coroutine's work happens after invoke has already returned
 * Unit.
 */
package app.ime.ui;

import com.weike.ime.MainActivity;

import java.util.List;

public final class ActivityActionFunction implements kotlin.jvm.functions.Function1 {
    public final List list;
    public final MainActivity activity;
    /**
     * Picks the branch in invoke; any value outside 0 to 2 falls to the default branch, which
     * reloads.
     */
    public final int action;

    public ActivityActionFunction(MainActivity mainActivity, List list, int action) {
        this.action = action;
        this.activity = mainActivity;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        List list = this.list;
        MainActivity mainActivity = this.activity;
        int action = this.action;
        // A null argument throws when it is unboxed in every branch, so callers must pass a
        // non-null Integer.
        Integer num = (Integer) obj;
        switch (action) {
            case 0:
                int intValue = num.intValue();
                int initMarker = MainActivity.classInitMarker;
                // The lifecycle scope ties the coroutine to the activity, so it is cancelled when
                // that scope ends rather than outliving the screen.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshActivityCoroutine(intValue, mainActivity, list, null));
                return unit;
            case 1:
                int intValue2 = num.intValue();
                int initMarker2 = MainActivity.classInitMarker;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadDataCoroutine(intValue2, mainActivity, list, null));
                return unit;
            case 2:
                int intValue3 = num.intValue();
                int initMarker3 = MainActivity.classInitMarker;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SaveHapticJob(intValue3, mainActivity, list, null));
                return unit;
            default:
                int intValue4 = num.intValue();
                int initMarker4 = MainActivity.classInitMarker;
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReloadDataCoroutine(intValue4, mainActivity, list, null));
                return unit;
        }
    }
}
