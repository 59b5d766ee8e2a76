/*
 * Resumption frame for ConfigRepository.loadConfig. Each resume stores the incoming value in
 * input, sets the sign bit of label to mark a resumption, and re-enters loadConfig with false as
 * the first argument. A non-suspended result is wrapped in a new Result. The force, key, snapshot
 * and repositoryRef fields are public slots this class never writes.
 */
package app.api;

import app.config.ConfigSnapshot;
import app.core.Result;
import app.coroutine.ContinuationBase;
import app.coroutine.CoroutineSingletons;

public final class ResultContinuation extends ContinuationBase {
    public boolean force;
    public String key;
    public int label;
    public ConfigSnapshot snapshot;
    public Object input;
    public final ConfigRepository repository;
    public ConfigRepository repositoryRef;

    public ResultContinuation(ConfigRepository repository, ContinuationBase continuationBase) {
        super(continuationBase);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        Object coroutine_suspended = this.repository.loadConfig(false, this);
        return coroutine_suspended == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine_suspended : new Result(coroutine_suspended);
    }
}
