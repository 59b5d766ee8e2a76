/*
 * Holds the suspended progress of the service's pinyin commit so that it can be resumed later. On
 * resume, invokeSuspend records the incoming value and marks the state. It then calls
 * commitCurrentPinyin again, passing itself, so that call can pick up the stored result and state.
 */
package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CommitPinyinContinuation extends ContinuationImpl {
    public WeikeInputMethodService lastService;
    public Object result;
    /**
     * invokeSuspend ORs in the sign bit and leaves any lower bits unchanged.
     */
    public int state;
    public final WeikeInputMethodService service;

    public CommitPinyinContinuation(WeikeInputMethodService weikeInputMethodService, Continuation continuation) {
        super(continuation);
        this.service = weikeInputMethodService;
    }

    // Stores the result, flags the state as resumed and re-enters the suspended method.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.service.commitCurrentPinyin(this);
    }
}
