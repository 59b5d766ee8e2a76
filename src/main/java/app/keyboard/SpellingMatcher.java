/*
 * Per-candidate string test bound to a target string and picked by kind. Kinds 0 and 1 report
 * whether the lowercased candidate contains the target, kind 2 whether the two lengths differ by
 * at most 1, and other kinds pair the candidate with a bounded edit distance to the target. The
 * candidate is lowercased with Locale.US but the target is used as given, so a match assumes a
 * lowercase target.
 */
package app.keyboard;

import kotlin.jvm.functions.Function1;
import java.util.Locale;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SpellingMatcher implements Function1 {
    public final int kind;
    public final String target;

    public SpellingMatcher(String str, int i) {
        this.kind = i;
        this.target = str;
    }

    @Override // app.action.CandidateListener
    public final Object invoke(Object obj) {
        int i = this.kind;
        String str = this.target;
        String str2 = (String) obj;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(str2, "it");
                Locale locale = Locale.US;
                return StringsKt.contains(str2.toLowerCase(locale), str, false);
            case 1:
                Intrinsics.checkNotNullParameter(str2, "it");
                Locale locale2 = Locale.US;
                return StringsKt.contains(str2.toLowerCase(locale2), str, false);
            case 2:
                Intrinsics.checkNotNullParameter(str2, "it");
                return Math.abs(str2.length() - str.length()) <= 1;
            default:
                int i2 = 0;
                Intrinsics.checkNotNullParameter(str2, "it");
                Locale locale3 = Locale.US;
                String lowerCase = str2.toLowerCase(locale3);
                // Rough edit distance: 0 or 1 exactly, anything above 1 only as a lower bound
                distance:
                if (!Intrinsics.areEqual(str, lowerCase)) {
                    // Lengths more than one apart yield 2 at once, without scanning.
                    if (Math.abs(str.length() - lowerCase.length()) > 1) {
                        i2 = 2;
                    } else {
                        int i3 = 0;
                        int i4 = 0;
                        int i5 = 0;
                        // Two cursors walk both strings. On a mismatch only the longer string's
                        // cursor advances, counting an insertion; when the lengths are equal both
                        // cursors advance, counting a substitution.
                        while (i3 < str.length() && i4 < lowerCase.length()) {
                            if (str.charAt(i3) != lowerCase.charAt(i4)) {
                                i5++;
                                // A second mismatch stops the scan with a result of 2.
                                if (i5 > 1) {
                                    i2 = i5;
                                    break distance;
                                } else if (str.length() > lowerCase.length()) {
                                    i3++;
                                    continue;
                                } else if (lowerCase.length() <= str.length()) {
                                    i3++;
                                }
                            } else {
                                i3++;
                            }
                            i4++;
                        }
                        // Characters left over in either string count as one more edit; e.g.
                        // target "cat" against "cats" leaves one character, giving 0 + 1 = 1,
                        // while "cut" gives one substitution and no leftover, also 1.
                        if (i3 < str.length() || i4 < lowerCase.length()) {
                            i2 = 1;
                        }
                        i2 += i5;
                    }
                }
                // The pair keeps the candidate's original casing, not the lowercased copy.
                return new Pair(str2, Integer.valueOf(i2));
        }
    }
}
