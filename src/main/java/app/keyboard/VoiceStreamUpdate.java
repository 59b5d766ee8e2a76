/*
 * Flow collector that streams voice-answer text into the input service, one chunk per emit. Each
 * chunk is appended to a shared StringBuilder and the full text so far becomes the new voiceState.
 * On the first chunk only, an empty streaming state is rendered first and the keyboard's polishing
 * stream is switched on. The shared status ref records that the first chunk has been handled.
 */
package app.keyboard;

import android.view.View;

import app.assistant.AskMode;
import com.weike.ime.ime.WeikeInputMethodService;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.FlowCollector;

public final class VoiceStreamUpdate implements FlowCollector {
   public final StringBuilder builder;
   public final WeikeInputMethodService service;
   public final long sessionId;
   public final InputMode mode;
   public final Ref.BooleanRef status;
   public final String label;

   @Override
   public final Object emit(final Object value, final Continuation continuation) {
      String chunk = (String)value;
      // Called for every chunk with this collector's session id and mode.
      this.service.ensureVoiceSession(this.sessionId, this.mode);
      // The builder belongs to the caller, so text from earlier chunks carries over: chunks "Hel"
      // and "lo" give "Hel" and then "Hello".
      StringBuilder appended = this.builder.append(chunk);
      // Before the first chunk, render an empty streaming state
      if (!this.status.element) {
         this.service.voiceState = new AskMode(this.label, "", true);
         this.service.render();
      }

      String text = appended.toString();
      Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
      // A new AskMode is built on each chunk rather than the old one being changed.
      this.service.voiceState = new AskMode(this.label, text, true);
      // With no keyboard view, only voiceState and render run, and nothing is invalidated.
      if (this.service.keyboard != null) {
         if (!this.status.element) {
            KeyboardView keyboardView = this.service.keyboard;
            if (keyboardView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("keyboard");
               throw null;
            }

            // Switched on just once, on the first chunk.
            keyboardView.setPolishingStreamActive(true);
         }

         View view = this.service.keyboard;
         if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("keyboard");
            throw null;
         }

         // Asks for a redraw on the next animation frame, not at once.
         view.postInvalidateOnAnimation();
      }

      // Set only after both first-chunk checks have run, so those steps happen exactly once per
      // status ref.
      this.status.element = true;
      // render runs for every chunk, and twice for the first one.
      this.service.render();
      return Unit.INSTANCE;
   }

   public VoiceStreamUpdate(final WeikeInputMethodService service, final long sessionId, final InputMode mode, final StringBuilder builder, final Ref.BooleanRef status, final String label) {
      super();
      this.service = service;
      this.sessionId = sessionId;
      this.mode = mode;
      this.builder = builder;
      this.status = status;
      this.label = label;
   }
}
