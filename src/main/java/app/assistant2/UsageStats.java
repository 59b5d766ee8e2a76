/*
 * Immutable value for the usage_stats row, with equality and hashing over the id and both totals.
 */
package app.assistant2;

/**
 * The single usage_stats row (id 0): total dictation time and dictated units.
 */
public final class UsageStats {
    public final int id;
    public final long dictationDurationMs;
    public final long dictationUnits;

    public UsageStats(int id, long dictationDurationMs, long dictationUnits) {
        this.id = id;
        this.dictationDurationMs = dictationDurationMs;
        this.dictationUnits = dictationUnits;
    }

    /**
     * The empty row: id 0 with both totals at 0.
     */
    public UsageStats() {
        this(0, 0L, 0L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UsageStats)) {
            return false;
        }
        UsageStats other = (UsageStats) obj;
        // All three fields must match; another type or null gives false.
        return this.id == other.id && this.dictationDurationMs == other.dictationDurationMs
                && this.dictationUnits == other.dictationUnits;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, combined as (id * 31 + durationHash) * 31 + unitsHash;
        // for id 0, duration 5 and units 2 that is 5 * 31 + 2 = 157.
        return Long.hashCode(this.dictationUnits) + (Long.hashCode(this.dictationDurationMs) + Integer.hashCode(this.id) * 31) * 31;
    }

    @Override
    public final String toString() {
        // Lists each field as name=value.
        return "UsageStats(id=" + this.id + ", dictationDurationMs=" + this.dictationDurationMs
                + ", dictationUnits=" + this.dictationUnits + ")";
    }
}
