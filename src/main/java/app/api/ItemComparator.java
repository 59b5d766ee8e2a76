package app.api;

import app.assistant2.LexiconTerm;
import java.util.Comparator;
import kotlin.text.StringsKt;
import kotlin.comparisons.ComparisonsKt;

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
                return ComparisonsKt.compareValues(!StringsKt.isBlank(((LexiconTerm) obj2).hint), !StringsKt.isBlank(((LexiconTerm) obj).hint));
            default:
                return ComparisonsKt.compareValues(!StringsKt.isBlank(((LexiconTerm) obj2).hint), !StringsKt.isBlank(((LexiconTerm) obj).hint));
        }
    }
}
