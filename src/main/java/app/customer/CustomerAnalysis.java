/*
 * Immutable value for one stored analysis of a customer: its text, a fingerprint string and a
 * creation timestamp. CustomerStore.loadAnalysis builds it from a JSON entry. Equality and hashing
 * cover all four fields, so two loads of the same stored entry compare equal.
 */
package app.customer;

import java.util.Objects;


public final class CustomerAnalysis {
    public final String customerId, text, fingerprint;
    public final long createdAt;
    public CustomerAnalysis(long createdAt, String customerId, String text, String fingerprint) { this.customerId = customerId; this.text = text; this.fingerprint = fingerprint; this.createdAt = createdAt; }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomerAnalysis)) {
            return false;
        }
        CustomerAnalysis other = (CustomerAnalysis) o;
        if (!Objects.equals(customerId, other.customerId)) {
            return false;
        }
        if (!Objects.equals(text, other.text)) {
            return false;
        }
        if (!Objects.equals(fingerprint, other.fingerprint)) {
            return false;
        }
        return createdAt == other.createdAt;
    }

    @Override
    public final int hashCode() {
        // Folds the three strings into a running hash with multiplier 31, then adds the
        // timestamp's hash; equal objects get equal hashes because equals checks these same
        // fields.
        int hash = ((customerId.hashCode() * 31 + text.hashCode()) * 31 + fingerprint.hashCode()) * 31;
        return Long.hashCode(createdAt) + hash;
    }

    @Override
    public final String toString() {
        return "CustomerAnalysis(customerId=" + customerId + ", text=" + text + ", fingerprint=" + fingerprint + ", createdAt=" + createdAt + ")";
    }
}
