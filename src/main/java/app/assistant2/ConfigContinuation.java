package app.assistant2;

public final class ConfigContinuation extends t1.c_2 {
    public String name;
    public AppSettings owner;
    public Object result;
    public int state;
    public final AppSettings store;

    public ConfigContinuation(AppSettings appSettings, t1.c_2 continuation) {
        super(continuation);
        this.store = appSettings;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // Sets the top bit of state, then re-enters loadConfig with a null first argument and this
        // object.
        this.state |= Integer.MIN_VALUE;
        return this.store.loadConfig(null, this);
    }
}
