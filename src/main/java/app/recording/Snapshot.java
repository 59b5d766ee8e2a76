/*
 * Pairs a PCM byte array with a truncated flag. equals and hashCode compare the array by its
 * contents, so two snapshots with equal bytes and the same flag are equal.
 */
package app.recording;

import java.util.Arrays;

public final class Snapshot {
    public final boolean truncated;
    public final byte[] pcm;

    public Snapshot(byte[] pcm, boolean truncated) {
        this.pcm = pcm;
        this.truncated = truncated;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Snapshot)) {
                return false;
            }

            if (!Arrays.equals(pcm, ((Snapshot) other).pcm)) {
                return false;
            }

            if (truncated != ((Snapshot) other).truncated) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        byte[] bytes = pcm;
        // A null pcm hashes as 0. For example, a null array with truncated true gives 0 * 31 +
        // 1231 = 1231.
        return ((bytes != null ? Arrays.hashCode(bytes) : 0) * 31) + Boolean.hashCode(truncated);
    }

    @Override
    public final String toString() {
        // Every byte is printed, so a long recording yields a very long string.
        return "Snapshot(pcm=" + Arrays.toString(pcm) + ", truncated=" + truncated + ")";
    }
}
