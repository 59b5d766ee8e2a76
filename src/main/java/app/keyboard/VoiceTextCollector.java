/*
 * Flow collector for voice text. For each emitted string, the service first ensures the voice
 * session for this id and mode, then the string is appended to a transcript builder shared with
 * whoever created the collector. The first emission also switches the keyboard into its
 * polishing-stream display, and every emission asks the keyboard to redraw on the next animation
 * frame.
 */
package app.keyboard;

import android.view.View;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.util.PolishState;
import com.weike.ime.ime.WeikeInputMethodService;

public final class VoiceTextCollector implements FlowCollector {
    public final WeikeInputMethodService service;
    public final long sessionId;
    public final InputMode mode;
    public final StringBuilder transcript;
    public final PolishState polishState;

    public VoiceTextCollector(WeikeInputMethodService service, long sessionId, InputMode mode, StringBuilder transcript, PolishState polishState) {
        this.service = service;
        this.sessionId = sessionId;
        this.mode = mode;
        this.transcript = transcript;
        this.polishState = polishState;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        final String lastPartial = (String) value;
        WeikeInputMethodService service = this.service;
        service.ensureVoiceSession(sessionId, mode);
        // Chunks are appended with no separator, so "hel" followed by "lo" gives "hello".
        transcript.append(lastPartial);
        KeyboardView keyboard = service.keyboard;
        final PolishState polish = this.polishState;
        if (keyboard != null) {
            if (!polish.started) {
                KeyboardView kb = service.keyboard;
                if (kb == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("keyboard");
                    throw null;
                }
                kb.setPolishingStreamActive(true);
            }
            View v = service.keyboard;
            if (v == null) {
                Intrinsics.throwUninitializedPropertyAccessException("keyboard");
                throw null;
            }
            v.postInvalidateOnAnimation();
        }
        // started is set even when there is no keyboard, so if the first chunk arrives without
        // one, later chunks do not turn the polishing stream on.
        polish.started = true;
        return Unit.INSTANCE;
    }
}
