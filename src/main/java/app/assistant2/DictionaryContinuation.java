/*
 * Continuation frame for DictBundleRepository.reloadDictionary: when resumed it stores the result,
 * sets the top bit of label and calls reloadDictionary again, passing itself as the continuation.
 */
package app.assistant2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DictionaryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DictBundleRepository owner;

    public DictionaryContinuation(DictBundleRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit keeps the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.reloadDictionary(null, this);
        return value;
    }
}
