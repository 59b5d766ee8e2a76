package app.ime.ui;

import android.widget.LinearLayout;

import app.assistant2.ThemeMode;

import com.weike.ime.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fills a card with one option row. Kind 0 builds the theme choices; any other kind builds the
 * font-size choices.
 */
public final class OptionCardBuilder implements A1.l_2 {

    public final int kind;
    public final MainActivity activity;
    public final OptionsPanel panel;

    public OptionCardBuilder(MainActivity mainActivity, OptionsPanel optionsPanel, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.panel = optionsPanel;
    }

    @Override
    public final Object i(Object card) {
        m1.h_2 unit = m1.h_2.a;
        int cardKind = this.kind;
        LinearLayout linearLayout = (LinearLayout) card;
        switch (cardKind) {
            case 0: {
                int marker = MainActivity.INIT_FLAG;
                List modes = n1.k_2.k1(ThemeMode.ENTRIES);
                // Labels keep the order of ThemeMode.ENTRIES, so a chosen index maps back to the
                // same entry in modes given to the handler.
                ArrayList labels = new ArrayList(n1.m_2.O0(modes));
                Iterator it = modes.iterator();
                while (it.hasNext()) {
                    labels.add(((ThemeMode) it.next()).label);
                }
                CandidateAdapter candidateAdapter = new CandidateAdapter(this.activity, labels, 0, new OptionChangeHandler(this.activity, modes, this.panel));
                linearLayout.addView(candidateAdapter);
                K1.z_2.k(androidx.lifecycle.J_2.e(this.activity), null, null, new ThemeSelectionLoader(this.activity, this.panel, candidateAdapter, modes, null), 3);
                return unit;
            }
            default: {
                int marker = MainActivity.INIT_FLAG;
                List offsets = n1.k_2.k1(new G1.c_2(-3, 3, 1));
                // Labels are matched by index with offsets, so both lists must keep the same
                // length and order.
                List labels = n1.l_2.K0(new String[]{"12", "14", "16", "默认", "20", "22", "24"});
                CandidateAdapter candidateAdapter2 = new CandidateAdapter(this.activity, labels, 0, new OptionChangeHandler(this.panel, offsets, this.activity));
                linearLayout.addView(candidateAdapter2);
                K1.z_2.k(androidx.lifecycle.J_2.e(this.activity), null, null, new FontSizeSelectionLoader(this.activity, this.panel, candidateAdapter2, null), 3);
                return unit;
            }
        }
    }
}
