package app.ime.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/** Keeps the chosen tab index in a shared IntRef (the app-style tabs). */
public final class IndexSelectListener implements Function1 {
    public final int kind;
    public final Ref.IntRef selected;

    public IndexSelectListener(int kind, Ref.IntRef selected) {
        this.kind = kind;
        this.selected = selected;
    }

    @Override
    public Object invoke(Object index) {
        selected.element = ((Number) index).intValue();
        return Unit.INSTANCE;
    }
}
