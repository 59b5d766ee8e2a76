package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Maps each stored settings snapshot to one value and emits it downstream (the flows of
 * AppSettings). The step continuations resume its emit.
 */
public final class SettingsMappingCollector implements FlowCollector<Object> {
    public final FlowCollector<Object> downstream;
    public final Function1<Object, Object> mapping;

    public SettingsMappingCollector(FlowCollector<Object> downstream, Function1<Object, Object> mapping) {
        this.downstream = downstream;
        this.mapping = mapping;
    }

    @Override
    public Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        return downstream.emit(mapping.invoke(value), continuation);
    }
}
