/*
 * Continuation frame for ModelInstaller.emit: when resumed it stores the result, sets the top bit
 * of label and calls emit again, passing itself as the continuation.
 */
package app.assistant2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelInstallContinuation extends ContinuationImpl {
   public Object result;

   public int label;

   public final ModelInstaller owner;

   public ModelInstallContinuation(ModelInstaller owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR-ing in the sign bit keeps the lower bits of label intact.
      this.label |= Integer.MIN_VALUE;
      return owner.emit(null, this);
   }
}
