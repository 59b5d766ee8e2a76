package app.keyboard;

import app.action.CandidateListener;
import app.util.NumberParser;
import java.util.Locale;

/**
 * Candidate filters chosen by kind. The candidate is lowercased with Locale.US, but target is used
 * as given.
 */
public final class SpellingMatcher implements CandidateListener {
    public final int kind;
    public final String target;

    public SpellingMatcher(String str, int i) {
        this.kind = i;
        this.target = str;
    }

    @Override // app.action.CandidateListener
    public final Object apply(Object obj) {
        int i = this.kind;
        String str = this.target;
        String str2 = (String) obj;
        switch (i) {
            case 0:
                B1.j_2.e("it", str2);
                Locale locale = Locale.US;
                // Locale.US keeps the lowercasing the same whatever the device locale is.
                return NumberParser.containsText(B1.i.s(locale, "US", str2, locale, "toLowerCase(...)"), str, false);
            case 1:
                B1.j_2.e("it", str2);
                Locale locale2 = Locale.US;
                return NumberParser.containsText(B1.i.s(locale2, "US", str2, locale2, "toLowerCase(...)"), str, false);
            case 2:
                B1.j_2.e("it", str2);
                // Keeps candidates whose length is within one of target's.
                return Math.abs(str2.length() - str.length()) <= 1;
            default:
                int i2 = 0;
                B1.j_2.e("it", str2);
                Locale locale3 = Locale.US;
                String lowerCase = B1.i.s(locale3, "US", str2, locale3, "toLowerCase(...)");
                // Rough edit distance: 0 or 1 exactly, anything above 1 only as a lower bound
                distance:
                if (!B1.j_2.a(str, lowerCase)) {
                    // A length gap above one gives 2 without scanning.
                    if (Math.abs(str.length() - lowerCase.length()) > 1) {
                        i2 = 2;
                    } else {
                        int i3 = 0;
                        int i4 = 0;
                        int i5 = 0;
                        // Example: target "cat" and candidate "Cart" skip one 'r' and give 1.
                        // "cat" and "dog" stop at the second mismatch with 2.
                        while (i3 < str.length() && i4 < lowerCase.length()) {
                            if (str.charAt(i3) != lowerCase.charAt(i4)) {
                                i5++;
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
                        if (i3 < str.length() || i4 < lowerCase.length()) {
                            i2 = 1;
                        }
                        i2 += i5;
                    }
                }
                // Returns the candidate as given, not lowercased, paired with its distance.
                return new m1.c_2(str2, Integer.valueOf(i2));
        }
    }
}
