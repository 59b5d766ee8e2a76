/*
 * Closes a dialog held in a shared reference cell, then passes a fixed row index to a callback.
 * The cell is read only when the click happens, so it can be filled after the listener is built.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final int index;

    public final Function1 listener;

    public final Ref.ObjectRef holder;

    public DismissClickListener(Ref.ObjectRef holder, Function1 listener, int index) {
        this.holder = holder;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Object dialog = this.holder.element;
        // An empty cell raises Kotlin's uninitialized-property error naming "dialog", so no
        // callback runs.
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        ((Dialog) dialog).dismiss();
        Integer valueOf = Integer.valueOf(index);
        this.listener.invoke(valueOf);
    }
}
