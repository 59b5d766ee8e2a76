package app.keyboard;

import android.view.View;

import app.assistant2.AskMode;
import com.weike.ime.ime.WeikeInputMethodService;

/**
 * Handles each streamed voice chunk, appending it to the shared builder so every state shows the
 * full text so far.
 */
public final class VoiceStreamUpdate implements N1.e {
   public final StringBuilder builder;
   public final WeikeInputMethodService service;
   public final long sessionId;
   public final InputMode mode;
   public final B1.o_2 status;
   public final String label;

   @Override
   public final Object h(final Object value, final r1.d_2 continuation) {
      String chunk = (String)value;
      this.service.ensureVoiceSession(this.sessionId, this.mode);
      StringBuilder appended = this.builder.append(chunk);
      // Before the first chunk, render an empty streaming state
      if (!this.status.f) {
         this.service.voiceState = new AskMode(this.label, "", true);
         this.service.render();
      }

      String text = appended.toString();
      B1.j_2.d("toString(...)", text);
      this.service.voiceState = new AskMode(this.label, text, true);
      if (this.service.keyboard != null) {
         if (!this.status.f) {
            KeyboardView keyboardView = this.service.keyboard;
            if (keyboardView == null) {
               B1.j_2.h("keyboard");
               // throw null raises NullPointerException if keyboard became null between the outer
               // check and this read.
               throw null;
            }

            keyboardView.setPolishingStreamActive(true);
         }

         View view = this.service.keyboard;
         if (view == null) {
            B1.j_2.h("keyboard");
            throw null;
         }

         // Schedules a redraw on the next animation frame instead of drawing immediately.
         view.postInvalidateOnAnimation();
      }

      this.status.f = true;
      this.service.render();
      return m1.h_2.a;
   }

   public VoiceStreamUpdate(final WeikeInputMethodService service, final long sessionId, final InputMode mode, final StringBuilder builder, final B1.o_2 status, final String label) {
      super();
      this.service = service;
      this.sessionId = sessionId;
      this.mode = mode;
      this.builder = builder;
      this.status = status;
      this.label = label;
   }
}
