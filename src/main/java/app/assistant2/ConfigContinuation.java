/*
 * Resumption frame for AppSettings.loadConfig, which re-enters that method with this object so
 * that its public fields carry progress across suspensions.
 */
package app.assistant2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigContinuation extends ContinuationImpl {
    public String name;
    public AppSettings owner;
    public Object result;
    public int state;
    public final AppSettings store;

    public ConfigContinuation(AppSettings appSettings, ContinuationImpl continuation) {
        super(continuation);
        this.store = appSettings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed rather than new, which is why loadConfig can be
        // passed null next.
        this.state |= Integer.MIN_VALUE;
        return this.store.loadConfig(null, this);
    }
}
