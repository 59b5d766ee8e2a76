/*
 * Coroutine body that reads PCM chunks from the recorder's AudioRecord and turns each into a level
 * between 0 and 1. Each pass stops if the scope's job is inactive, recorderState.recording is
 * false or audioRecord is null. Otherwise it does a blocking read of up to bufferSize bytes. Each
 * chunk goes to onChunk first, and a false answer clears recording, reports a length-limit message
 * through onError and ends the loop. Otherwise the level is the larger of the RMS and 0.55 times
 * the peak, both divided by 32767, and it is passed to levelSink.
 */
package app.recording;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import android.media.AudioRecord;
import android.util.Log;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.ranges.RangesKt;

public final class LevelMeterLoop extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function1 levelSink;

    public final int bufferSize;

    public final RecorderState recorderState;

    /**
     * Called with the buffer and the byte count; its Boolean result decides whether recording may
     * go on.
     */
    public final Function2 onChunk;

    public Object input;

    public final Function1 onError;

    public LevelMeterLoop(int bufferSize, RecorderState recorderState, Function2 onChunk, Function1 onError, Function1 levelSink, Continuation continuation) {
        super(2, continuation);
        this.bufferSize = bufferSize;
        this.recorderState = recorderState;
        this.onChunk = onChunk;
        this.onError = onError;
        this.levelSink = levelSink;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance through create, runs the whole loop and always returns Unit.
        LevelMeterLoop loop = (LevelMeterLoop) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loop.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        Function1 candidateListener = onError;
        Function1 candidateListener2 = levelSink;
        int i = bufferSize;
        RecorderState recorderState = this.recorderState;
        Function2 chunkHandler = onChunk;
        // The constructor takes onError before levelSink, so the argument order here matters.
        LevelMeterLoop loop = new LevelMeterLoop(i, recorderState, chunkHandler, candidateListener, candidateListener2, continuation);
        loop.input = scope;
        return loop;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) input;
        // One buffer is reused for every read, so onChunk must copy what it keeps before the next
        // pass overwrites it.
        byte[] buffer = new byte[bufferSize];
        while (true) {
            int bytesRead = 0;
            Job job = (Job) scope.getCoroutineContext().get(Job.Key);
            // A missing job counts as active
            if (job != null && !job.isActive()) {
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

            // A final argument of 0 is a blocking read. A zero or negative result is logged. A zero
            // result makes the loop retry, and a negative error code ends the loop.
            int read = record.read(buffer, 0, bufferSize, 0);
            if (read <= 0) {
                Log.w("WeikeAudio", "AudioRecord read returned " + read);
                if (read < 0) {
                    break;
                }
                continue;
            }

            if (!((Boolean) onChunk.invoke(buffer, read)).booleanValue()) {
                state.recording.set(false);
                // The message tells the user that one recording may last at most 90 seconds.
                onError.invoke("单次录音最长为 90 秒");
                break;
            }

            float f = 0.0f;
            // A chunk shorter than two bytes holds no whole sample, so the level stays 0.
            if (read >= 2) {
                double rmsSum = 0.0;
                int sampleCount = 0;
                int peakAmplitude = 0;
                // Samples are little-endian 16-bit values
                while (bytesRead + 1 < read) {
                    // The mask keeps the low byte unsigned. An odd trailing byte never forms a
                    // sample, so read = 3 gives exactly one sample.
                    short sample = (short) ((buffer[bytesRead + 1] << 8) | (buffer[bytesRead] & 255));
                    rmsSum += (double) (sample * sample);
                    peakAmplitude = Math.max(peakAmplitude, Math.abs((int) sample));
                    sampleCount++;
                    bytesRead += 2;
                }

                double v = Math.sqrt(rmsSum / (double) sampleCount);
                // Example: samples 16384 and -16384 give RMS 16384, or about 0.500 after scaling,
                // and a peak term of about 0.275, so the level is 0.5.
                f = RangesKt.coerceIn((float) Math.max(v / 32767.0d, peakAmplitude / 32767.0d * 0.55), 0.0f, 1.0f);
            }

            levelSink.invoke(new Float(f));
        }

        return Unit.INSTANCE;
    }
}
