package app.keyboard;

import android.view.inputmethod.InputConnection;

import com.weike.ime.ime.WeikeInputMethodService;

import r1.d_2;
import t1.c_2;

/**
 * Continuation object for commitDirectPinyin. Its public fields carry values between that method's
 * steps.
 */
public final class CommitDirectPinyinContinuation extends c_2 {
    public Object result;
    public final WeikeInputMethodService service;
    public String text;
    public InputConnection connection;
    public WeikeInputMethodService inputService;
    public int label;

    public CommitDirectPinyinContinuation(WeikeInputMethodService service, d_2 continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // The sign bit of label is set before re-entering, and commitDirectPinyin is called with
        // null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.service.commitDirectPinyin(null, null, this);
    }
}
