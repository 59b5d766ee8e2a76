/*
 * Runs one of three Rime operations chosen by mode and returns the resulting PinyinSessionState:
 * choosing a spelling, replacing the composition with given text, or typing keys one at a time
 * while collecting committed text. Uninitialized engines return an empty state in modes 1 and 2.
 */
package app.keyboard;

import com.osfans.trime.core.Rime;

import java.util.Locale;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RimeKeyTask implements Function0 {
    public final int mode;

    public final String input;
    public final PinyinEngine session;

    public RimeKeyTask(PinyinEngine engine, String input, int mode) {
        this.mode = mode;
        this.session = engine;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                PinyinEngine engine = this.session;
                PinyinSessionState state = engine.currentState();
                String text = this.input;
                // A spelling is accepted only when it is blank, which clears the choice, or is one
                // of the current spellingOptions; otherwise the state comes back unchanged.
                if (StringsKt.isBlank(text) || state.spellingOptions.contains(text)) {
                    engine.input = text;
                    engine.spellings = kotlin.collections.SetsKt.setOf(text);
                }
                return engine.currentState();
            }
            case 1: {
                PinyinEngine engine = this.session;
                String text = this.input;
                PinyinSessionState result;
                if (!engine.initialized) {
                    result = new PinyinSessionState();
                } else {
                    // The old composition is cleared first, so the result holds only this text.
                    Rime.clearRimeComposition();
                    String lowerCase = text.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < lowerCase.length(); i++) {
                        char ch = lowerCase.charAt(i);
                        // isLetterOrDigit also accepts non-ASCII letters and digits. Example: "Ni
                        // Hao!" becomes "nihao", and each remaining character is sent as its own
                        // key.
                        if (Character.isLetterOrDigit(ch) || ch == '\'') {
                            sb.append(ch);
                        }
                    }
                    String filtered = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(filtered, "toString(...)");
                    for (int i = 0; i < filtered.length(); i++) {
                        Rime.processRimeKey(filtered.charAt(i), 0);
                    }
                    result = engine.currentState();
                }
                return result;
            }
            default: {
                PinyinEngine engine = this.session;
                String text = this.input;
                if (!engine.initialized || StringsKt.isBlank(text)) {
                    return new PinyinSessionState();
                }
                // sb gathers text committed before typing and after each key, so commits made
                // partway through the input are not lost.
                StringBuilder sb = new StringBuilder();
                PinyinSessionState state = engine.currentState();
                String committed = state.committedText;
                if (committed != null) {
                    sb.append(committed);
                }
                boolean isT9 = Intrinsics.areEqual(Rime.getRimeStatus().getSchemaId(), "weike_t9");
                for (int i = 0; i < text.length(); i++) {
                    char ch = text.charAt(i);
                    // On T9, a leftover composition with no candidates is cleared before the next
                    // key so the new key does not extend a dead sequence.
                    if (isT9 && !StringsKt.isBlank(state.rawComposition) && state.candidates.isEmpty()) {
                        Rime.clearRimeComposition();
                        engine.currentState();
                    }
                    Rime.processRimeKey(ch, 0);
                    state = engine.currentState();
                    String keyCommitted = state.committedText;
                    if (keyCommitted != null) {
                        sb.append(keyCommitted);
                    }
                    // On T9, a digit 2-9 that leaves no candidates is undone with BackSpace (keysym 0xFF08)
                    if (isT9 && '2' <= ch && ch < ':' && !StringsKt.isBlank(state.rawComposition) && state.candidates.isEmpty()) {
                        Rime.processRimeKey(65288, 0);
                        state = engine.currentState();
                        String backspaceCommitted = state.committedText;
                        if (backspaceCommitted != null) {
                            sb.append(backspaceCommitted);
                        }
                        if (state.candidates.isEmpty() && !StringsKt.isBlank(state.rawComposition)) {
                            Rime.clearRimeComposition();
                            state = engine.currentState();
                        }
                    }
                }
                String collected = sb.toString();
                Intrinsics.checkNotNullExpressionValue(collected, "toString(...)");
                // The last state is returned with its committedText replaced by everything
                // collected, or null when that is blank.
                return new PinyinSessionState(state.preedit, state.candidates, StringsKt.isBlank(collected) ? null : collected, state.rawComposition, state.spellingOptions, state.selectedSpelling);
            }
        }
    }
}
