/*
 * Holds one snapshot of a pinyin input session. The snapshot covers the preedit string, the
 * candidate list, any committed text, the raw composition, the spelling options and the chosen
 * spelling. Instances are immutable values: equals compares all six fields and hashCode folds the
 * same six. Two snapshots with the same contents therefore compare and hash alike.
 */
package app.keyboard;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PinyinSessionState {
    public final String preedit;
    public final List<PinyinCandidate> candidates;
    public final String committedText;
    public final String rawComposition;
    public final List spellingOptions;
    public final String selectedSpelling;

    /**
     * Starts an empty session: empty strings and empty lists everywhere, and a null committedText,
     * the one field allowed to be null.
     */
    public PinyinSessionState() {
        this("", CollectionsKt.emptyList(), null, "", CollectionsKt.emptyList(), "");
    }

    /**
     * Every argument but committedText is checked for null and rejected. The lists are stored as
     * the given references.
     */
    public PinyinSessionState(String str, List list, String str2, String str3, List list2, String str4) {
        Intrinsics.checkNotNullParameter(str, "preedit");
        Intrinsics.checkNotNullParameter(list, "candidates");
        Intrinsics.checkNotNullParameter(str3, "rawComposition");
        Intrinsics.checkNotNullParameter(list2, "spellingOptions");
        Intrinsics.checkNotNullParameter(str4, "selectedSpelling");
        this.preedit = str;
        this.candidates = list;
        this.committedText = str2;
        this.rawComposition = str3;
        this.spellingOptions = list2;
        this.selectedSpelling = str4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PinyinSessionState)) {
            return false;
        }
        PinyinSessionState pinyinSessionState = (PinyinSessionState) obj;
        String str = pinyinSessionState.preedit;
        if (!Intrinsics.areEqual(this.preedit, str)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.candidates, pinyinSessionState.candidates)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.committedText, pinyinSessionState.committedText)) {
            return false;
        }
        String str2 = pinyinSessionState.rawComposition;
        if (!Intrinsics.areEqual(this.rawComposition, str2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.spellingOptions, pinyinSessionState.spellingOptions)) {
            return false;
        }
        return Intrinsics.areEqual(this.selectedSpelling, pinyinSessionState.selectedSpelling);
    }

    /**
     * committedText contributes 0 when null, matching equals, which treats two null values as
     * equal. The other fields are hashed directly because the constructor forbids null for them.
     */
    public final int hashCode() {
        int hashCode = (this.candidates.hashCode() + (this.preedit.hashCode() * 31)) * 31;
        String str = this.committedText;
        return this.selectedSpelling.hashCode() + ((this.spellingOptions.hashCode() + ((hashCode + (str == null ? 0 : str.hashCode())) * 31 + this.rawComposition.hashCode()) * 31) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PinyinSessionState(preedit=");
        sb.append(this.preedit);
        sb.append(", candidates=");
        sb.append(this.candidates);
        sb.append(", committedText=");
        sb.append(this.committedText);
        sb.append(", rawComposition=");
        sb.append(this.rawComposition);
        sb.append(", spellingOptions=");
        sb.append(this.spellingOptions);
        sb.append(", selectedSpelling=");
        return sb.append(this.selectedSpelling).append(")").toString();
    }
}
