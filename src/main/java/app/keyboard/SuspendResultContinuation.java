/*
 * Keeps the suspended state of AsrRecognizer.recognize. m stores the resumed value, sets the
 * resume bit and calls recognize again with this object.
 */
package app.keyboard;

public final class SuspendResultContinuation extends t1.c_2 {
   public int flags;
   public Object result;
   public final AsrRecognizer owner;

   public SuspendResultContinuation(final AsrRecognizer owner, final t1.c_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object m(final Object value) {
      this.result = value;
      // Marks the continuation as resumed before re-entering the suspending call
      this.flags |= Integer.MIN_VALUE;
      Object outcome = this.owner.recognize(null, this);
      // The suspension marker is returned as is; any other outcome is wrapped in m1.e first.
      return outcome == s1.a_2.COROUTINE_SUSPENDED ? outcome : new m1.e(outcome);
   }
}
