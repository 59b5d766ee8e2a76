/*
 * Keeps the suspended state of WeikeInputMethodService.answerQuestion between resumptions. The
 * public fields hold values across a suspension, and m stores the resumed value, sets the resume
 * bit and calls answerQuestion again with this object.
 */
package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;

public final class AnswerQuestionContinuation extends t1.c_2 {
   public Object savedValue;
   public Object answer;
   public int flags;
   public StringBuilder builder;
   public String label;
   public InputMode mode;
   public long startTime;
   public final WeikeInputMethodService result;

   public AnswerQuestionContinuation(final WeikeInputMethodService service, final r1.d_2 continuation) {
      super(continuation);
      this.result = service;
   }

   @Override
   public final Object m(final Object value) {
      this.answer = value;
      // Marks the continuation as resumed before re-entering the suspending call
      this.flags |= Integer.MIN_VALUE;
      // The null and zero arguments are placeholders; this object is passed as the continuation.
      return this.result.answerQuestion(null, 0L, null, this);
   }
}
