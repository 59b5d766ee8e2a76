/*
 * Zero-argument action for a letter key. When flag is true the letter goes to pinyin input;
 * otherwise the text goes to English letter input. Both mode values run identical code.
 */
package app.keyboard;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class KeyboardLetterSupplier implements Function0 {
    public final int mode;
    public final boolean flag;
    public final KeyboardView keyboard;
    public final char letter;
    public final String text;

    /**
     * The letter feeds pinyin input and the text feeds English input; each is used only on its own
     * branch.
     */
    public KeyboardLetterSupplier(boolean flag, KeyboardView keyboard, char letter, String text, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.keyboard = keyboard;
        this.letter = letter;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                boolean flag = this.flag;
                KeyboardView kb = keyboard;
                if (flag) {
                    kb.inputService.typePinyin(String.valueOf(letter));
                } else {
                    // After an English letter, a one-shot state (animating2 set without isLoading)
                    // is cleared and redrawn. When isLoading is also set, as after a quick double
                    // tap in KeyboardToggleSupplier, the state stays for later letters.
                    kb.inputService.typeEnglishLetter(text);
                    if (kb.animating2 && !kb.isLoading) {
                        kb.animating2 = false;
                        kb.longPressed = false;
                        kb.invalidate();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean flag = this.flag;
                KeyboardView kb = keyboard;
                if (flag) {
                    kb.inputService.typePinyin(String.valueOf(letter));
                } else {
                    kb.inputService.typeEnglishLetter(text);
                    if (kb.animating2 && !kb.isLoading) {
                        kb.animating2 = false;
                        kb.longPressed = false;
                        kb.invalidate();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
