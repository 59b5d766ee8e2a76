package app.ui;

import A1.l_2;

import B1.j_2;
import B1.r_2;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    /**
     * Position of the tapped row in the labels list, reported unchanged to the listener.
     */
    public final int index;

    public final l_2 listener;

    public final r_2 holder;

    public DismissClickListener(r_2 holder, l_2 listener, int index) {
        this.holder = holder;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, not at construction, because the dialog is stored in the holder only
        // after all rows are built.
        Object dialog = this.holder.f;
        if (dialog == null) {
            j_2.h("dialog");
            throw null;
        }
        ((Dialog) dialog).dismiss();
        Integer valueOf = Integer.valueOf(index);
        this.listener.i(valueOf);
    }
}
