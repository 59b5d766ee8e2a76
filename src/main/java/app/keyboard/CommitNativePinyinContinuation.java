/*
 * Resume point for the suspending commitNativePinyin call, keeping the service and its progress
 * between suspensions.
 */
package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class CommitNativePinyinContinuation extends ContinuationImpl {
    public Object result;
    public final WeikeInputMethodService service;
    public WeikeInputMethodService inputService;
    public int label;

    public CommitNativePinyinContinuation(WeikeInputMethodService service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this continuation as resuming, so commitNativePinyin picks up its
        // saved state instead of using the null arguments passed here.
        this.label |= Integer.MIN_VALUE;
        return this.service.commitNativePinyin(null, null, null, this);
    }
}
