package app.recording;

import A1.p_2;

import K1.Y_2;
import K1.v_2;
import K1.w_2;

import android.media.AudioRecord;
import android.util.Log;

/**
 * Coroutine body that reads PCM chunks from the recorder, passes each chunk to onChunk, and
 * publishes a level between 0 and 1 to levelSink until recording stops.
 */
public final class LevelMeterLoop extends t1.g_2 implements p_2 {

    public final A1.l_2 levelSink;

    public final int bufferSize;

    public final RecorderState recorderState;

    public final p_2 onChunk;

    public Object input;

    public final A1.l_2 onError;

    public LevelMeterLoop(int bufferSize, RecorderState recorderState, p_2 onChunk, A1.l_2 onError, A1.l_2 levelSink, r1.d_2 continuation) {
        super(2, continuation);
        this.bufferSize = bufferSize;
        this.recorderState = recorderState;
        this.onChunk = onChunk;
        this.onError = onError;
        this.levelSink = levelSink;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        LevelMeterLoop loop = (LevelMeterLoop) j(scope, (r1.d_2) continuation);
        m1.h_2 unit = m1.h_2.a;
        loop.m(unit);
        return unit;
    }

    @Override
    public final r1.d_2 j(Object scope, r1.d_2 continuation) {
        A1.l_2 candidateListener = onError;
        A1.l_2 candidateListener2 = levelSink;
        int i = bufferSize;
        RecorderState recorderState = this.recorderState;
        p_2 chunkHandler = onChunk;
        // j returns a fresh copy bound to the given scope. m reads that scope back from input.
        LevelMeterLoop loop = new LevelMeterLoop(i, recorderState, chunkHandler, candidateListener, candidateListener2, continuation);
        loop.input = scope;
        return loop;
    }

    @Override
    public final Object m(Object result) {
        b2.d_2.b0(result);
        w_2 scope = (w_2) input;
        // One buffer is reused for every read. A handler that keeps the bytes must copy them
        // before it returns.
        byte[] buffer = new byte[bufferSize];
        // Cancellation, the recording flag and the recorder are all checked before every read, so
        // a stop takes effect within one chunk.
        while (true) {
            int bytesRead = 0;
            Y_2 job = (Y_2) scope.j().K(v_2.g);
            // A missing job counts as active
            if (job != null && !job.c()) {
                break;
            }

            RecorderState state = recorderState;
            if (!state.recording.get()) {
                break;
            }

            AudioRecord record = state.audioRecord;
            if (record == null) {
                break;
            }

            // A final argument of 0 is a blocking read. A zero or negative result is logged and
            // the loop retries.
            int read = record.read(buffer, 0, bufferSize, 0);
            if (read <= 0) {
                Log.w("WeikeAudio", "AudioRecord read returned " + read);
                continue;
            }

            // A false return stops the recording for everyone sharing this state and reports the
            // length limit as an error.
            if (!((Boolean) onChunk.e(buffer, read)).booleanValue()) {
                state.recording.set(false);
                onError.i("单次录音最长为 90 秒");
                break;
            }

            float f = 0.0f;
            // With fewer than 2 bytes there is no sample, which avoids dividing by zero. The level
            // then stays 0. A trailing odd byte is ignored.
            if (read >= 2) {
                double rmsSum = 0.0;
                int sampleCount = 0;
                int peakAmplitude = 0;
                // Samples are little-endian 16-bit values
                while (bytesRead + 1 < read) {
                    // For example, bytes 0x34, 0x12 give 0x1234, and 0xFF, 0xFF give -1 because
                    // the high byte is sign-extended.
                    short sample = (short) ((buffer[bytesRead + 1] << 8) | (buffer[bytesRead] & 255));
                    rmsSum += (double) (sample * sample);
                    peakAmplitude = Math.max(peakAmplitude, Math.abs((int) sample));
                    sampleCount++;
                    bytesRead += 2;
                }

                double v = Math.sqrt(rmsSum / (double) sampleCount);
                // The peak is weighted at 0.55. For example, an RMS of 3276.7 gives 0.1 and a peak
                // of 16383 gives about 0.275, so the level is 0.275.
                f = b2.d_2.k((float) Math.max(v / 32767.0d, peakAmplitude / 32767.0d * 0.55), 0.0f, 1.0f);
            }

            levelSink.i(new Float(f));
        }

        return m1.h_2.a;
    }
}
