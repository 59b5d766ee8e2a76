package app.recording;

import android.media.AudioRecord;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared by the code that starts the microphone and LevelMeterLoop: clearing recording (or the
 * recorder) stops the loop before its next read.
 */
public final class RecorderState {
    public final AtomicBoolean recording = new AtomicBoolean(false);

    public volatile AudioRecord audioRecord;
}
