/*
 * A Comparator whose ordering rule is fixed by kind at construction; each kind expects its own
 * element type and fails with ClassCastException on others.
 */
package app.ime.ui;

import java.util.Comparator;
import java.util.Map;

import app.assistant.AssistantUtils;
import app.keyboard.LanguageTable;
import app.keyboard.PinyinCandidate;
import app.keyboard.PredictionCandidate;
import app.lang.ValuePair;
import app.scoring.ScoredItem;
import app.ui.Option;

public final class IndexedComparator implements Comparator {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    // 按 kind 选择排序规则
    @Override
    public final int compare(Object left, Object right) {
        int result = 1;
        switch (this.kind) {
            case 0: {
                // Kind 0 sorts ascending by map entry key, and kind 1 ascending by the pair's
                // second value.
                return AssistantUtils.compareNullable((String) ((Map.Entry) left).getKey(), (String) ((Map.Entry) right).getKey());
            }
            case 1: {
                return AssistantUtils.compareNullable((Comparable) ((ValuePair) left).second, (Comparable) ((ValuePair) right).second);
            }
            case 2: {
                String rightText = (String) right;
                LanguageTable table = LanguageTable.INSTANCE;
                // The arguments are swapped, so higher rank comes first.
                return AssistantUtils.compareNullable(LanguageTable.rank(rightText), LanguageTable.rank((String) left));
            }
            case 3: {
                // These are swapped as well, so the higher prediction score comes first.
                return AssistantUtils.compareNullable(((PredictionCandidate) right).score, ((PredictionCandidate) left).score);
            }
            case 4: {
                return AssistantUtils.compareNullable(((PinyinCandidate) left).text.length(), ((PinyinCandidate) right).text.length());
            }
            case 5: {
                // Recent options map to 0 and others to 1, so recent ones sort first; for example,
                // recent against non-recent compares 0 with 1 and gives a negative result.
                return AssistantUtils.compareNullable(!((Option) left).recent ? 1 : 0, !((Option) right).recent ? 1 : 0);
            }
            case 6: {
                return AssistantUtils.compareNullable(((ScoredItem) left).score, ((ScoredItem) right).score);
            }
            default: {
                // The default compares first elements only: [3, 9] sorts before [5, 0], equal
                // first elements give 0, and an empty array throws ArrayIndexOutOfBoundsException.
                int[] leftArray = (int[]) left;
                int[] rightArray = (int[]) right;
                int leftValue = leftArray[0];
                int rightValue = rightArray[0];
                if (leftValue < rightValue) {
                    result = -1;
                } else if (leftValue == rightValue) {
                    result = 0;
                }
                return result;
            }
        }
    }
}
