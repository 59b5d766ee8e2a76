/*
 * Runs as a coroutine body that fills the prediction engine's base and enhanced entry tables from
 * asset files. Each run loads only the tables that are still empty. Repeated launches therefore do
 * not reload data already present, and a table that came back empty is tried again on the next
 * run.
 */
package app.keyboard;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class PredictionLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PredictionEngine owner;

    public PredictionLoader(PredictionEngine predictionEngine, Continuation continuation) {
        super(2, continuation);
        this.owner = predictionEngine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy bound to the same engine and runs its body straight away, returning
        // Unit whatever the body produced.
        PredictionLoader predictionLoader = (PredictionLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        predictionLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PredictionLoader(this.owner, continuation);
    }

    // Loads each prediction table only if it has not been loaded yet.
    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any table is touched.
        ResultKt.throwOnFailure(obj);
        if (this.owner.baseEntries.isEmpty()) {
            this.owner.baseEntries = PredictionEngine.loadAsset(this.owner, "prediction/base.bin");
        }
        if (this.owner.enhancedEntries.isEmpty()) {
            this.owner.enhancedEntries = PredictionEngine.loadAsset(this.owner, "prediction/enhanced.bin");
        }
        return Unit.INSTANCE;
    }
}
