/*
 * Zero-argument action that types one fixed character as English text through the keyboard's input
 * service, wrapping it in a one-character string.
 */
package app.keyboard;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class KeyboardCharSupplier implements Function0 {
    public final KeyboardView keyboard;
    public final char character;

    public KeyboardCharSupplier(KeyboardView keyboard, char c) {
        this.keyboard = keyboard;
        this.character = c;
    }

    @Override
    public final Object invoke() {
        keyboard.inputService.typeEnglish(String.valueOf(character));
        return Unit.INSTANCE;
    }
}
