package app.assistant2;

public final class DictionaryContinuation extends t1.c_2 {
    public Object result;
    public int label;
    public final DictBundleRepository owner;

    public DictionaryContinuation(DictBundleRepository owner, t1.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering reloadDictionary with this frame.
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.reloadDictionary(null, this);
        // The suspended marker passes through unchanged. Any other value is wrapped.
        return value == s1.a_2.COROUTINE_SUSPENDED ? value : new m1.e(value);
    }
}
