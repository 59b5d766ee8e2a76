package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;

import r1.d_2;
import t1.c_2;

/**
 * Continuation object for commitRawPinyin.
 */
public final class CommitRawPinyinContinuation extends c_2 {
    public Object result;
    public final WeikeInputMethodService service;
    public String pinyin;
    public WeikeInputMethodService inputService;
    public int label;

    public CommitRawPinyinContinuation(WeikeInputMethodService service, d_2 continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The sign bit of label is set before re-entering, and commitRawPinyin receives only this
        // object.
        return this.service.commitRawPinyin(this);
    }
}
