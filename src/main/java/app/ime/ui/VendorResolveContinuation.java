/*
 * Suspend lambda over a model configuration: caseIndex 0 returns its endpoint, and any other index
 * returns the endpoint's provider, falling back to SchemaSelection.CUSTOM.
 */
package app.ime.ui;

import app.assistant2.ModelConfig;
import app.assistant2.ModelEndpointConfig;
import app.assistant2.SchemaSelection;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class VendorResolveContinuation extends SuspendLambda implements Function1<Object, Object> {
    public final int caseIndex;
    public final ModelConfig state;

    public VendorResolveContinuation(ModelConfig state, Continuation completion, int caseIndex) {
        super(1, completion);
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ModelEndpointConfig modelEndpointConfig;
        SchemaSelection provider;
        switch (this.caseIndex) {
            case 0:
                ResultKt.throwOnFailure(result);
                // This branch reads state.endpoint with no null check, so it needs a non-null
                // state.
                return this.state.endpoint;
            default:
                ResultKt.throwOnFailure(result);
                ModelConfig modelConfig = this.state;
                // A null state, a null endpoint or a null provider each yields CUSTOM.
                return (modelConfig == null || (modelEndpointConfig = modelConfig.endpoint) == null || (provider = modelEndpointConfig.provider) == null) ? SchemaSelection.CUSTOM : provider;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // Each call makes a new instance with the same state and caseIndex, bound to the given
        // continuation, and runs it immediately with Unit.
        switch (this.caseIndex) {
            case 0:
                return new VendorResolveContinuation(this.state, (Continuation) obj, 0).invokeSuspend(Unit.INSTANCE);
            default:
                return new VendorResolveContinuation(this.state, (Continuation) obj, 1).invokeSuspend(Unit.INSTANCE);
        }
    }
}
