/*
 * Builds, once at class initialization, tables that map enum ordinals to switch case numbers
 * starting at 1, for Level, AiWritingMode, SuggestionStrategy, InputSource, StartupMode and Phase.
 * Each table is sized from its enum's values().length. Every entry write sits in its own try block
 * catching NoSuchFieldError, so a failure there skips only that entry.
 */
package app.keyboard;

import app.assistant2.InputSource;
import app.assistant2.Phase;
import app.assistant2.StartupMode;
import app.assistant2.SuggestionStrategy;
import app.common.Level;

public abstract class EnumSwitchMaps {
    /**
     * Indexed by Phase ordinal; only ordinal 2 maps to case 1, and every other entry stays 0, the
     * int default.
     */
    public static final int[] SWITCH_MAP;

    // Ordinal tables for enum switches; only the last one is kept
    static {
        // Level: ordinals 0, 1 and 2 map to 1, 2 and 3. Initialization needs at least three
        // constants, since an out-of-range index throws ArrayIndexOutOfBoundsException, which the
        // handlers do not catch.
        int[] iArr = new int[Level.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        // AiWritingMode: each of the ten ordinals maps to ordinal + 1; e.g. TRANSLATE, ordinal 3,
        // maps to 4.
        int[] iArr2 = new int[AiWritingMode.values().length];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[6] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[7] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[8] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr2[9] = 10;
        } catch (NoSuchFieldError unused) {
        }
        // SuggestionStrategy: ordinals 0 to 2 map to 1 to 3.
        int[] iArr3 = new int[SuggestionStrategy.values().length];
        try {
            iArr3[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SuggestionStrategy strategy = SuggestionStrategy.SMART;
            iArr3[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SuggestionStrategy strategy = SuggestionStrategy.SMART;
            iArr3[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        // InputSource: ordinals 0 to 3 map to 1 to 4.
        int[] iArr4 = new int[InputSource.values().length];
        try {
            iArr4[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            InputSource source = InputSource.VOICE;
            iArr4[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            InputSource source = InputSource.VOICE;
            iArr4[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            InputSource source = InputSource.VOICE;
            iArr4[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        // StartupMode: ordinals 0 to 5 map to 1 to 6, so the enum needs at least six constants.
        int[] iArr5 = new int[StartupMode.values().length];
        try {
            iArr5[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            StartupMode mode = StartupMode.LAST_USED;
            iArr5[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            StartupMode mode = StartupMode.LAST_USED;
            iArr5[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            StartupMode mode = StartupMode.LAST_USED;
            iArr5[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            StartupMode mode = StartupMode.LAST_USED;
            iArr5[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            StartupMode mode = StartupMode.LAST_USED;
            iArr5[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        // Phase: only ordinal 2 is filled, so the array needs at least three slots.
        int[] iArr6 = new int[Phase.values().length];
        try {
            iArr6[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        // Assigned last, so any reader sees a fully built table once class initialization
        // completes.
        SWITCH_MAP = iArr6;
    }
}
