package app.keyboard;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the state of a suspended recognize call.
 */
public final class SuspendResultContinuation extends ContinuationImpl {
   public int flags;
   public Object result;
   public final AsrRecognizer owner;

   public SuspendResultContinuation(final AsrRecognizer owner, final ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object value) {
      this.result = value;
      // Marks the continuation as resumed before re-entering the suspending call
      this.flags |= Integer.MIN_VALUE;
      Object outcome = this.owner.recognize(null, this);
      // The suspension marker passes through unchanged. Any other outcome is wrapped before
      // returning.
      return outcome;
   }
}
