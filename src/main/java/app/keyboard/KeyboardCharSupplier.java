package app.keyboard;

import app.function.ActionSupplier;
import kotlin.Unit;

/**
 * Types the captured character as a one-character English string. There is no mode branching.
 */
public final class KeyboardCharSupplier implements ActionSupplier {
    public final KeyboardView keyboard;
    public final char character;

    public KeyboardCharSupplier(KeyboardView keyboard, char c) {
        this.keyboard = keyboard;
        this.character = c;
    }

    @Override
    public final Object get() {
        keyboard.inputService.typeEnglish(String.valueOf(character));
        return Unit.INSTANCE;
    }
}
