/*
 * Fills a LinearLayout card with a row of selectable options and returns Unit, so it can be passed
 * as a Kotlin one-argument callback. Kind 0 builds a theme mode row and any other kind builds a
 * font size row. Each branch adds the row to the card at once, then launches a coroutine in the
 * activity's lifecycle scope that is given the same row, so that work is cancelled if the activity
 * is destroyed.
 */
package app.ime.ui;

import android.widget.LinearLayout;

import app.assistant2.ThemeMode;

import com.weike.ime.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ranges.IntRange;

public final class OptionCardBuilder implements Function1 {

    public final int kind;
    public final MainActivity activity;
    public final OptionsPanel panel;

    public OptionCardBuilder(MainActivity mainActivity, OptionsPanel optionsPanel, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.panel = optionsPanel;
    }

    @Override
    public final Object invoke(Object card) {
        Unit unit = Unit.INSTANCE;
        int cardKind = this.kind;
        LinearLayout linearLayout = (LinearLayout) card;
        switch (cardKind) {
            case 0: {
                int marker = MainActivity.classInitMarker;
                // Snapshots the theme entries once; the labels and the change handler both use
                // this list, so index i always refers to modes.get(i).
                List modes = CollectionsKt.toList(ThemeMode.ENTRIES);
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(modes, 10));
                Iterator it = modes.iterator();
                while (it.hasNext()) {
                    labels.add(((ThemeMode) it.next()).label);
                }
                CandidateAdapter candidateAdapter = new CandidateAdapter(this.activity, labels, 0, new OptionChangeHandler(this.activity, modes, this.panel));
                linearLayout.addView(candidateAdapter);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ThemeSelectionLoader(this.activity, this.panel, candidateAdapter, modes, null));
                return unit;
            }
            default: {
                int marker = MainActivity.classInitMarker;
                // Seven offsets, -3 to 3, pair by index with the seven labels: index 0 is offset
                // -3 with label 12, and index 3 is offset 0 with the default label.
                List offsets = CollectionsKt.toList(new IntRange(-3, 3));
                List labels = CollectionsKt.listOf(new String[]{"12", "14", "16", "默认", "20", "22", "24"});
                // The handler gets the offsets rather than the labels, so a selection reports a
                // step relative to the default, not a point size.
                CandidateAdapter candidateAdapter2 = new CandidateAdapter(this.activity, labels, 0, new OptionChangeHandler(this.panel, offsets, this.activity));
                linearLayout.addView(candidateAdapter2);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FontSizeSelectionLoader(this.activity, this.panel, candidateAdapter2, null));
                return unit;
            }
        }
    }
}
