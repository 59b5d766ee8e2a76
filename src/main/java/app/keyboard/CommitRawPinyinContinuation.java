/*
 * Resume point for the suspending commitRawPinyin call, holding the pinyin text and service across
 * a suspension.
 */
package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class CommitRawPinyinContinuation extends ContinuationImpl {
    public Object result;
    public final WeikeInputMethodService service;
    public String pinyin;
    public WeikeInputMethodService inputService;
    public int label;

    public CommitRawPinyinContinuation(WeikeInputMethodService service, Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the sign bit set, commitRawPinyin treats the call as a resumption and reads its
        // progress from label and the saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.service.commitRawPinyin(this);
    }
}
