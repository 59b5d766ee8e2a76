/*
 * Describes one pinyin conversion candidate: its text, a score, an index, whether it commits
 * directly, and a reading string. The five-argument convenience constructor applies mask-driven
 * defaults and then delegates to the full constructor, which rejects a null text or reading.
 * Equality and hashing cover all five fields, with the score compared by Double.compare.
 */
package app.keyboard;

import kotlin.jvm.internal.Intrinsics;

public final class PinyinCandidate {
    public final String text;
    public final double score;
    public final int index;
    public final boolean directCommit;
    public final String reading;

    // Bit 4 of mask selects index -1, bit 8 selects directCommit false; reading is always empty.
    public PinyinCandidate(String str, double d, int i, boolean z, int mask) {
        // For example, mask 12 sets both bits, giving index -1 and directCommit false whatever i
        // and z were. Mask 0 keeps both as passed.
        this(str, d, (mask & 4) != 0 ? -1 : i, (mask & 8) != 0 ? false : z, "");
    }

    public PinyinCandidate(String str, double d, int i, boolean z, String str2) {
        Intrinsics.checkNotNullParameter(str, "text");
        Intrinsics.checkNotNullParameter(str2, "reading");
        this.text = str;
        this.score = d;
        this.index = i;
        this.directCommit = z;
        this.reading = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinyinCandidate)) {
            return false;
        }
        PinyinCandidate pinyinCandidate = (PinyinCandidate) obj;
        String str = pinyinCandidate.text;
        if (!Intrinsics.areEqual(this.text, str)) {
            return false;
        }
        if (Double.compare(this.score, pinyinCandidate.score) != 0) {
            return false;
        }
        if (this.index != pinyinCandidate.index) {
            return false;
        }
        if (this.directCommit != pinyinCandidate.directCommit) {
            return false;
        }
        return Intrinsics.areEqual(this.reading, pinyinCandidate.reading);
    }

    /**
     * Folds the fields in declaration order, multiplying the running value by 31 before each
     * addition. This is the same order in which equals checks them.
     */
    public final int hashCode() {
        int hashCode = this.text.hashCode() * 31;
        int hashCode2 = (Double.hashCode(this.score) + hashCode) * 31;
        return this.reading.hashCode() + ((Integer.hashCode(this.index) + hashCode2) * 31 + Boolean.hashCode(this.directCommit)) * 31;
    }

    public final String toString() {
        return "PinyinCandidate(text=" + this.text + ", score=" + this.score + ", index=" + this.index + ", directCommit=" + this.directCommit + ", reading=" + this.reading + ")";
    }
}
