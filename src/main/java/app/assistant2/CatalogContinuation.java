/*
 * Continuation frame for DictBundleRepository.reloadCatalog: when resumed it stores the result,
 * sets the top bit of label and calls reloadCatalog again, passing itself as the continuation.
 */
package app.assistant2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CatalogContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DictBundleRepository catalog;

    public CatalogContinuation(DictBundleRepository catalog, ContinuationImpl completion) {
        super(completion);
        this.catalog = catalog;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit keeps the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        Object value = this.catalog.reloadCatalog(null, this);
        return value;
    }
}
