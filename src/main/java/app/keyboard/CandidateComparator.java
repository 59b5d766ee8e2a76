/*
 * Comparator with two behaviours chosen by mode. Mode 0 ranks lexicon terms by whether their term
 * is in the allowed set. Any other mode ranks candidates by how many allowed keys appear in their
 * pinyin followed by their text. Each side is reduced to an int and handed to
 * AssistantUtils.compareNullable, so the final order follows that helper.
 */
package app.keyboard;

import app.assistant.AssistantUtils;
import app.assistant2.LexiconTerm;
import app.model.CandidateItem;
import app.util.CollectionUtils2;
import app.util.StringUtils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;

public final class CandidateComparator implements Comparator {
    public final int mode;
    public final Set allowed;

    public CandidateComparator(Set set, int i) {
        this.mode = i;
        this.allowed = set;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.mode) {
            case 0: {
                LexiconTerm lexiconTerm = (LexiconTerm) a;
                LexiconTerm lexiconTerm2 = (LexiconTerm) b;
                // A term in the set maps to 0 and any other term to 1; for terms "a" (allowed) and
                // "b" (not allowed), the helper receives (0, 1).
                return AssistantUtils.compareNullable(allowed.contains(lexiconTerm.term) ? 0 : 1, allowed.contains(lexiconTerm2.term) ? 0 : 1);
            }
            default: {
                // Candidates matching more allowed keys sort first.
                Set set = this.allowed;
                CandidateItem candidateItem = (CandidateItem) b;
                int matchesA = 0;
                int matchesB;
                if (set != null && set.isEmpty()) {
                    matchesB = 0;
                } else {
                    Iterator iterator = set.iterator();
                    matchesB = 0;
                    while (iterator.hasNext()) {
                        // Counts the keys found in pinyin and text joined. With keys {"ni", "hao"}
                        // and pinyin "nihao", the count is 2. A negative count after the increment
                        // means int overflow, which is reported instead of wrapping.
                        if (StringUtils.contains("" + candidateItem.pinyin + candidateItem.text, (String) iterator.next(), true) && ++matchesB < 0) {
                            CollectionUtils2.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                Integer countB = matchesB;
                CandidateItem candidateItem2 = (CandidateItem) a;
                if (set == null || !set.isEmpty()) {
                    for (String key : (Set<String>) set) {
                        if (StringUtils.contains("" + candidateItem2.pinyin + candidateItem2.text, key, true) && ++matchesA < 0) {
                            CollectionUtils2.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                // b's count is passed first and a's second, the reverse of the argument order used
                // in mode 0.
                return AssistantUtils.compareNullable(countB, matchesA);
            }
        }
    }
}
