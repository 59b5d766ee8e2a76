package app.ime.ui;

import android.view.View;

import com.weike.ime.MarketingActivity;

/** The ○/● marker of a knowledge row (kind 5 of ActionClickListener2): toggles the row's selection. */
public final class ItemActionListener implements View.OnClickListener {
    public final int kind;
    public final MarketingActivity activity;
    public final String id;

    public ItemActionListener(int kind, MarketingActivity activity, String id) {
        this.kind = kind;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        activity.openPiece(id);
    }
}
