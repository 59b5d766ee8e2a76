package app.api;

import app.assistant2.LexiconTerm;
import java.util.Comparator;

/**
 * Orders LexiconTerm items. Both variants run the same code, and any other element type throws
 * ClassCastException.
 */
public final class ItemComparator implements Comparator {
    // Selects which of the merged comparators this instance runs.
    public final int variant;

    public ItemComparator(int i) {
        this.variant = i;
    }

    // Terms with a non-blank hint sort first.
    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return S2.b_2.i(!J1.j_2.F0(((LexiconTerm) obj2).hint), !J1.j_2.F0(((LexiconTerm) obj).hint));
            default:
                return S2.b_2.i(!J1.j_2.F0(((LexiconTerm) obj2).hint), !J1.j_2.F0(((LexiconTerm) obj).hint));
        }
    }
}
