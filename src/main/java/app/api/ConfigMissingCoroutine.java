/*
 * A producer block that ends its channel at once with an IllegalStateException carrying a fixed
 * configuration message, so a collector of that stream receives the error and no items. invoke
 * builds a fresh instance through create, which stores the ProducerScope in scope, and then runs
 * invokeSuspend directly; nothing in the body suspends.
 */
package app.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

public final class ConfigMissingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    public ConfigMissingCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConfigMissingCoroutine configMissingCoroutine = (ConfigMissingCoroutine) create((ProducerScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        configMissingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Arity 2 matches the two arguments invoke receives: the producer scope and the
        // continuation.
        ConfigMissingCoroutine configMissingCoroutine = new ConfigMissingCoroutine(2, continuation);
        configMissingCoroutine.scope = obj;
        return configMissingCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows first if the coroutine was resumed with a failure, so the channel is only
        // closed on a normal start.
        ResultKt.throwOnFailure(obj);
        ((SendChannel) ((ProducerScope) this.scope)).close(new IllegalStateException("请先配置文本模型接口"));
        return Unit.INSTANCE;
    }
}
