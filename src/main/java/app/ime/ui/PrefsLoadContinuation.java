/*
 * Resuming this object stores the incoming value and calls MainActivity.loadPreferences again with
 * itself as the continuation.
 */
package app.ime.ui;

import android.content.SharedPreferences;

import com.weike.ime.MainActivity;
import continuation.ContinuationImpl;
import lang.Result;
import suspension.CoroutineSingletons;

/** Continuation state for {@link MainActivity#loadPreferences}. */
public final class PrefsLoadContinuation extends ContinuationImpl {
    public MainActivity savedActivity;
    public SharedPreferences preferences;
    public Object result;
    public int label;
    public final MainActivity activity;

    public PrefsLoadContinuation(MainActivity mainActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the high bit makes label negative, marking this call as a resumption rather than
        // a first entry. COROUTINE_SUSPENDED is passed up unchanged, and any other value comes
        // back wrapped in Result.
        this.label |= Integer.MIN_VALUE;
        Object m = MainActivity.loadPreferences(this.activity, false, this);
        if (m == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return m;
        }
        return new Result(m);
    }
}
