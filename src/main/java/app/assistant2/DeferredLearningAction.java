/*
 * Packs one of three deferred calls, chosen by variantCode, into a single Function1. Codes 0 and 1
 * expect a Continuation and forward the stored receiver, argument and time to LexiconQueries; any
 * other code, as set by the second constructor, expects a String and hands it to
 * WeikeInputMethodService.onTextResult.
 */
package app.assistant2;

import com.weike.ime.ime.WeikeInputMethodService;

import app.keyboard.InputMode;
import app.net.dispatch.CallDispatcher;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class DeferredLearningAction implements Function1 {
    public final int variantCode;
    public final Object receiver;
    public final Object argument;
    public final long time;

    /**
     * Meant for codes 0 and 1, where argument is a String; any other code falls to the default
     * branch, which casts argument to InputMode.
     */
    public DeferredLearningAction(int variantCode, long time, Object receiver, String argument) {
        this.variantCode = variantCode;
        this.receiver = receiver;
        this.argument = argument;
        this.time = time;
    }

    public DeferredLearningAction(WeikeInputMethodService weikeInputMethodService, long time, InputMode inputMode) {
        this.variantCode = 2;
        this.receiver = weikeInputMethodService;
        this.time = time;
        this.argument = inputMode;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.variantCode) {
            case 0: {
                Continuation continuation = (Continuation) object;
                ClipboardDao dao = (ClipboardDao) this.receiver;
                // getClass() serves as a null check: a null receiver throws here before the query
                // is called.
                dao.getClass();
                return LexiconQueries.pruneStaleEntries(dao, (String) this.argument, this.time, continuation);
            }
            case 1: {
                Continuation continuation = (Continuation) object;
                CallDispatcher dispatcher = (CallDispatcher) this.receiver;
                dispatcher.getClass();
                return LexiconQueries.recordTermUsage(dispatcher, (String) this.argument, this.time, continuation);
            }
            default: {
                InputMode inputMode = (InputMode) this.argument;
                String text = (String) object;
                return WeikeInputMethodService.onTextResult((WeikeInputMethodService) this.receiver, this.time, inputMode, text);
            }
        }
    }
}
