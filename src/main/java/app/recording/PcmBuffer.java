/*
 * Collects recorded PCM bytes under one lock, up to 2,880,000 bytes. Once the cap is hit, append
 * returns false and keeps refusing data until clear or snapshot resets the truncated flag.
 * snapshot hands out the bytes collected so far and starts a new buffer.
 */
package app.recording;

import java.io.ByteArrayOutputStream;
import kotlin.jvm.internal.Intrinsics;

public final class PcmBuffer {
    public final Object lock = new Object();

    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public boolean truncated;

    public final boolean append(int len, byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        synchronized (lock) {
            // A chunk that would cross the limit is dropped whole, not partly written. For
            // example, with 2,879,000 bytes stored, a 2,000-byte chunk sets truncated and returns
            // false.
            if (len > 0 && !truncated) {
                // Byte limit for one recording
                if (buffer.size() + len <= 2880000) {
                    buffer.write(bytes, 0, len);
                    return true;
                }
                truncated = true;
                return false;
            }
            // A len of zero or less writes nothing and only reports whether the buffer still
            // accepts data.
            return !truncated;
        }
    }

    public final void clear() {
        synchronized (lock) {
            buffer.reset();
            truncated = false;
        }
    }

    public final Snapshot snapshot() {
        synchronized (lock) {
            byte[] bytes = buffer.toByteArray();
            Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
            boolean truncated = this.truncated;
            // The stream is replaced and the flag cleared, so the next recording starts empty.
            buffer = new ByteArrayOutputStream();
            this.truncated = false;
            return new Snapshot(bytes, truncated);
        }
    }
}
