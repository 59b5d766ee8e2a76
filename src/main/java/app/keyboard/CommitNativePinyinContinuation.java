package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;

import r1.d_2;
import t1.c_2;

/**
 * Continuation object for commitNativePinyin.
 */
public final class CommitNativePinyinContinuation extends c_2 {
    public Object result;
    public final WeikeInputMethodService service;
    public WeikeInputMethodService inputService;
    public int label;

    public CommitNativePinyinContinuation(WeikeInputMethodService service, d_2 continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // The sign bit of label is set before re-entering, and commitNativePinyin is called with
        // null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.service.commitNativePinyin(null, null, null, this);
    }
}
