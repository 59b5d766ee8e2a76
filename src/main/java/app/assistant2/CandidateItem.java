package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Candidate bar text size, saved by name under AppSettings.candidateKey.
 */
public enum CandidateItem {
    SMALL("小"),
    MEDIUM("中"),
    LARGE("大");

    public final String label;

    CandidateItem(String label) {
        this.label = label;
    }

    public static final List<CandidateItem> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
