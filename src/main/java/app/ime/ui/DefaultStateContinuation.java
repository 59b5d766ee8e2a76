/*
 * Suspend lambda that produces a default value: caseIndex 0 yields a fresh ModelEndpointConfig
 * built from nulls, and any other index yields SchemaSelection.CUSTOM.
 */
package app.ime.ui;

import app.assistant2.ModelEndpointConfig;
import app.assistant2.SchemaSelection;

public final class DefaultStateContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int caseIndex;

    public DefaultStateContinuation(int arity, kotlin.coroutines.Continuation completion, int caseIndex) {
        super(arity, completion);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.caseIndex) {
            case 0:
                // throwOnFailure rethrows if the resumed result carries an exception; otherwise
                // the default is returned at once without suspending.
                kotlin.ResultKt.throwOnFailure(result);
                return new ModelEndpointConfig(null, null, null, null, 31);
            default:
                kotlin.ResultKt.throwOnFailure(result);
                return SchemaSelection.CUSTOM;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Each call builds a new instance with the same caseIndex, bound to the given
                // continuation, and runs its body immediately with Unit.
                return new DefaultStateContinuation(1, (kotlin.coroutines.Continuation) obj, 0).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return new DefaultStateContinuation(1, (kotlin.coroutines.Continuation) obj, 1).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }
}
