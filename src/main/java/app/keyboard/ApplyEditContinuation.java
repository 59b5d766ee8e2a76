/*
 * Keeps the suspended state of WeikeInputMethodService.applyModelWorkflowEdit between resumptions.
 * Note that the field named timestamp holds the service. m stores the resumed value, sets the
 * resume bit and calls the edit method again with this object.
 */
package app.keyboard;

import com.weike.ime.ime.WeikeInputMethodService;

public final class ApplyEditContinuation extends t1.c_2 {
   public Object result;
   public int flags;
   public Object response;
   public WeikeInputMethodService service;
   public long value;
   public final WeikeInputMethodService timestamp;
   public EditorTextSnapshot mode;
   public Object edit;
   public Enum editMode;

   public ApplyEditContinuation(final WeikeInputMethodService service, final r1.d_2 continuation) {
      super(continuation);
      this.timestamp = service;
   }

   @Override
   public final Object m(final Object value) {
      this.response = value;
      // Marks the continuation as resumed before re-entering the suspending call
      this.flags |= Integer.MIN_VALUE;
      // Placeholder arguments go in; this object carries the state.
      return this.timestamp.applyModelWorkflowEdit(null, null, 0L, null, this);
   }
}
