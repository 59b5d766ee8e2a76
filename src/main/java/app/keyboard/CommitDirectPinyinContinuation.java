/*
 * Resume point for the suspending commitDirectPinyin call on WeikeInputMethodService, holding that
 * call's values across suspension.
 */
package app.keyboard;

import android.view.inputmethod.InputConnection;

import com.weike.ime.ime.WeikeInputMethodService;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class CommitDirectPinyinContinuation extends ContinuationImpl {
    public Object result;
    public final WeikeInputMethodService service;
    public String text;
    /**
     * text, connection and inputService keep values that commitDirectPinyin needs again after it
     * resumes.
     */
    public InputConnection connection;
    public WeikeInputMethodService inputService;
    public int label;

    public CommitDirectPinyinContinuation(WeikeInputMethodService service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit follows the Kotlin coroutine convention that marks the continuation
        // as resumed, so commitDirectPinyin continues from label rather than starting with the
        // null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.service.commitDirectPinyin(null, null, this);
    }
}
