/*
 * Zero-argument action bound to a keyboard view and a mode number. Invoking it runs the single
 * operation that mode selects, mostly a call on the keyboard's input service, and returns Unit to
 * fit Kotlin's Function0. Several mode numbers lead to the same call.
 */
package app.keyboard;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class KeyboardActionSupplier implements Function0 {
    /**
     * Values 0 to 28 have their own cases; any other value, including a negative one, falls to the
     * default.
     */
    public final int mode;
    public final KeyboardView keyboard;

    public KeyboardActionSupplier(KeyboardView keyboard, int mode) {
        this.mode = mode;
        this.keyboard = keyboard;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // Modes 0 and 14 both cancel voice input.
                keyboard.inputService.cancelVoice();
                return Unit.INSTANCE;
            case 1:
                // Modes 1 and 25 both call backspace.
                keyboard.inputService.backspace();
                return Unit.INSTANCE;
            // Mode 2 changes only view state: it clears the lock flag and requests a redraw so the
            // change appears.
            case 2: {
                KeyboardView kb = keyboard;
                kb.isLocked = false;
                kb.invalidate();
                return Unit.INSTANCE;
            }
            case 3:
                keyboard.inputService.analyzeClipboardReply();
                return Unit.INSTANCE;
            case 4:
                keyboard.inputService.regenerateReplyOptions();
                return Unit.INSTANCE;
            case 5:
                keyboard.inputService.showReplyReferences();
                return Unit.INSTANCE;
            // Modes 6, 8 and 11 open AI setup with "CLOUD"; modes 7, 9 and 10 open it with
            // "SUBSCRIPTION".
            case 6:
                keyboard.inputService.openAiSetup("CLOUD");
                return Unit.INSTANCE;
            case 7:
                keyboard.inputService.openAiSetup("SUBSCRIPTION");
                return Unit.INSTANCE;
            case 8:
                keyboard.inputService.openAiSetup("CLOUD");
                return Unit.INSTANCE;
            case 9:
                keyboard.inputService.openAiSetup("SUBSCRIPTION");
                return Unit.INSTANCE;
            case 10:
                keyboard.inputService.openAiSetup("SUBSCRIPTION");
                return Unit.INSTANCE;
            case 11:
                keyboard.inputService.openAiSetup("CLOUD");
                return Unit.INSTANCE;
            case 12:
                keyboard.inputService.dismissAiGuide();
                return Unit.INSTANCE;
            case 13:
                keyboard.inputService.dismissReplyOptions();
                return Unit.INSTANCE;
            case 14:
                keyboard.inputService.cancelVoice();
                return Unit.INSTANCE;
            case 15:
                keyboard.inputService.polishCurrentText();
                return Unit.INSTANCE;
            case 16:
                keyboard.inputService.chooseMarketingKnowledge();
                return Unit.INSTANCE;
            case 17:
                keyboard.inputService.chooseMarketingCustomer();
                return Unit.INSTANCE;
            case 18:
                keyboard.inputService.startPolishedVoice();
                return Unit.INSTANCE;
            case 19:
                keyboard.inputService.enter();
                return Unit.INSTANCE;
            case 20:
                keyboard.inputService.insertAt();
                return Unit.INSTANCE;
            case 21:
                keyboard.inputService.switchInputMethod();
                return Unit.INSTANCE;
            case 22:
                keyboard.inputService.finishVoice();
                return Unit.INSTANCE;
            case 23:
                // Modes 23 and 24 both toggle voice.
                keyboard.inputService.toggleVoice();
                return Unit.INSTANCE;
            case 24:
                keyboard.inputService.toggleVoice();
                return Unit.INSTANCE;
            case 25:
                keyboard.inputService.backspace();
                return Unit.INSTANCE;
            case 26:
                keyboard.inputService.newline();
                return Unit.INSTANCE;
            case 27:
                keyboard.inputService.toggleDictation();
                return Unit.INSTANCE;
            // Both flags are cleared before the single redraw request, so the next draw sees both
            // cleared.
            case 28: {
                KeyboardView kb = keyboard;
                kb.expanded = false;
                kb.isHighlighted = false;
                kb.invalidate();
                return Unit.INSTANCE;
            }
            default:
                // Any unlisted mode presses space, passing true.
                keyboard.inputService.pressTextSpace(true);
                return Unit.INSTANCE;
        }
    }
}
