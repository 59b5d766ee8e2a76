/*
 * Wraps a deferred call to LexiconQueries.recordPrediction with fixed context, target and time, as
 * a Function1 that receives only the Continuation.
 */
package app.assistant2;

import app.net.dispatch.CallDispatcher;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class PredictionLearningAction implements Function1 {
    public final CallDispatcher database;
    public final String context;
    public final String target;
    public final long time;

    public PredictionLearningAction(CallDispatcher callDispatcher, String context, String target, long time) {
        this.database = callDispatcher;
        this.context = context;
        this.target = target;
        this.time = time;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument must be a Continuation, or this cast throws.
        Continuation continuation = (Continuation) object;
        CallDispatcher callDispatcher = this.database;
        // getClass() throws on a null dispatcher before recordPrediction is reached.
        callDispatcher.getClass();
        return LexiconQueries.recordPrediction(callDispatcher, this.context, this.target, this.time, continuation);
    }
}
