package app.assistant2;

public final class CatalogContinuation extends t1.c_2 {
    public Object result;
    public int label;
    public final DictBundleRepository catalog;

    public CatalogContinuation(DictBundleRepository catalog, t1.c_2 completion) {
        super(completion);
        this.catalog = catalog;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering reloadCatalog with this frame.
        this.label |= Integer.MIN_VALUE;
        Object value = this.catalog.reloadCatalog(null, this);
        // The suspended marker passes through unchanged. Any other value is wrapped before it is
        // returned.
        return value == s1.a_2.COROUTINE_SUSPENDED ? value : new m1.e(value);
    }
}
