package app.window;

import kotlin.jvm.functions.Function1;

/** Adjusts a dialog's Window before it is shown (ThemedDialogs.createDialog's windowSetup). */
public interface WindowConfigurator extends Function1 {
}
