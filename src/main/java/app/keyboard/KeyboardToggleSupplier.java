/*
 * Zero-argument action whose mode picks a keyboard operation and whose flag picks between two
 * variants of it, such as pinyin against English input or one service call against another. Mode 0
 * with flag false runs a tap-timing state machine on the keyboard view's animating2, isLoading,
 * longPressed and lastTouchTime fields. KeyboardLetterSupplier also reads and clears animating2
 * and longPressed.
 */
package app.keyboard;

import android.os.SystemClock;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class KeyboardToggleSupplier implements Function0 {
    public final int mode;
    public final boolean flag;
    public final KeyboardView keyboard;

    public KeyboardToggleSupplier(KeyboardView keyboard, boolean flag, int mode) {
        this.mode = mode;
        this.keyboard = keyboard;
        this.flag = flag;
    }

    /**
     * This constructor sets the same fields as the other one; only the parameter order differs.
     */
    public KeyboardToggleSupplier(boolean flag, KeyboardView keyboard, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.keyboard = keyboard;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                boolean flag = this.flag;
                KeyboardView kb = keyboard;
                if (flag) {
                    kb.inputService.typePinyin("'");
                } else {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // A second tap within 380 ms locks the state; otherwise taps toggle it.
                    if (kb.isLoading) {
                        kb.isLoading = false;
                        kb.animating2 = false;
                    } else if (kb.animating2) {
                        if (elapsedRealtime - kb.lastTouchTime < 380L) {
                            kb.isLoading = true;
                        } else {
                            kb.animating2 = false;
                        }
                    } else {
                        kb.animating2 = true;
                    }
                    kb.longPressed = false;
                    // The time is stored on every tap, so the 380 ms window is measured from the
                    // most recent tap, whatever state that tap produced.
                    kb.lastTouchTime = elapsedRealtime;
                    kb.invalidate();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                boolean flag = this.flag;
                KeyboardCallbacks input = keyboard.inputService;
                if (flag) {
                    input.generateReplyFromDraft();
                } else {
                    input.analyzeClipboardReply();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                boolean flag = this.flag;
                KeyboardCallbacks input = keyboard.inputService;
                if (flag) {
                    input.dismissPolishOptions();
                } else {
                    input.dismissReplyOptions();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                boolean flag = this.flag;
                KeyboardCallbacks input = keyboard.inputService;
                if (flag) {
                    input.toggleSymbols();
                } else {
                    input.returnToNineKeyPinyin();
                }
                return Unit.INSTANCE;
            }
            // Modes 4 and 5 type the same thing: the escaped character when flag is true,
            // otherwise an ASCII period.
            case 4:
                keyboard.inputService.typeEnglish(this.flag ? "\u3002" : ".");
                return Unit.INSTANCE;
            case 5:
                keyboard.inputService.typeEnglish(this.flag ? "\u3002" : ".");
                return Unit.INSTANCE;
            case 6:
                keyboard.inputService.typeEnglish(this.flag ? "\uff0c" : ",");
                return Unit.INSTANCE;
            case 7: {
                // A true flag selects Chinese and a false flag selects English.
                InputLanguage language = this.flag ? InputLanguage.CHINESE : InputLanguage.ENGLISH;
                keyboard.setInputLanguage(language, true);
                return Unit.INSTANCE;
            }
            default:
                // Any mode above 7 or below 0 presses space, passing flag.
                keyboard.inputService.pressTextSpace(this.flag);
                return Unit.INSTANCE;
        }
    }
}
