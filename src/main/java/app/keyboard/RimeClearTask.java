/*
 * Runs one of three Rime session operations picked by mode and returns the resulting
 * PinyinSessionState. An uninitialized engine yields an empty state in every mode.
 */
package app.keyboard;

import com.osfans.trime.core.Rime;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class RimeClearTask implements Function0 {
    public final int mode;
    public final PinyinEngine session;

    public RimeClearTask(PinyinEngine engine, int mode) {
        this.mode = mode;
        this.session = engine;
    }

    @Override
    public final Object invoke() {
        PinyinSessionState current;
        int mode = this.mode;
        PinyinEngine engine = this.session;
        PinyinSessionState state = null;
        switch (mode) {
            // Mode 0 works like a delete key: pending typed input is dropped first, and only when
            // none is left is a BackSpace sent to Rime.
            case 0:
                if (!engine.initialized) {
                    current = new PinyinSessionState();
                } else if (!StringsKt.isBlank(engine.input)) {
                    engine.input = "";
                    current = engine.currentState();
                } else {
                    // BackSpace keysym 0xFF08
                    Rime.processRimeKey(65288, 0);
                    current = engine.currentState();
                }
                return current;
            // Mode 1 clears the typed input even on an uninitialized engine, then clears the Rime
            // composition.
            case 1:
                engine.input = "";
                if (!engine.initialized) {
                    state = new PinyinSessionState();
                } else {
                    Rime.clearRimeComposition();
                    state = engine.currentState();
                }
                return state;
            // Any other mode only reads the current state without changing it.
            default:
                if (engine.initialized) {
                    state = engine.currentState();
                } else {
                    state = new PinyinSessionState();
                }
                return state;
        }
    }
}
