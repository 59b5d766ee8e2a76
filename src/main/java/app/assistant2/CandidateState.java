package app.assistant2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * How long typed words are kept; the tabs read 从不, 24小时, 1周, 1个月, 永久 in this order.
 */
public enum CandidateState {
    NEVER,
    DAY,
    WEEK,
    MONTH,
    FOREVER;

    public static final List<CandidateState> ENTRIES = Collections.unmodifiableList(Arrays.asList(values()));
}
