/*
 * Checks LevelMeterLoop's capture limit and PcmBase64Encoder's WAV output. A shadow AudioRecord
 * supplies fixed chunks, and the loop passes each chunk to a PcmBuffer and reports one level per
 * chunk. At 90 seconds the loop stops with an error and clears the recording flag. The encoder
 * puts PCM behind a 44-byte WAV header and Base64-encodes it without line breaks.
 */
package app.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

    @Test
    public void recordsUpTo90SecondsWithLevel() throws Exception {
        // Each 0.1 s chunk is silence but for one full-scale sample: the level is the weighted peak.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 0);
                data[offset] = (byte) 0xFF;
                // In little-endian order, 0xFF then 0x7F is 32767, the largest positive 16-bit
                // sample.
                data[offset + 1] = 0x7F;
                return size;
            }
        });
        RecorderState state = new RecorderState();
        // 16000 Hz mono 16-bit audio is 32000 bytes a second, so each 3200-byte read covers 0.1 s.
        state.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 3200);
        state.recording.set(true);
        PcmBuffer pcm = new PcmBuffer();
        List<Object> levels = new ArrayList<>();
        List<Object> errors = new ArrayList<>();
        LevelMeterLoop loop = new LevelMeterLoop(3200, state, (bytes, len) -> pcm.append((Integer) len, (byte[]) bytes),
                e -> errors.add(e), l -> levels.add(l), null);
        // Runs the loop to its end on the current thread.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, loop);

        assertEquals(List.of("单次录音最长为 90 秒"), errors);
        assertFalse(state.recording.get());
        // 900 chunks of 0.1 s make up the 90-second limit.
        assertEquals(900, levels.size());
        assertEquals(0.55f, (Float) levels.get(0), 1e-4f);
        Snapshot snapshot = pcm.snapshot();
        // 90 s × 32000 bytes a second = 2,880,000 bytes.
        assertEquals(2880000, snapshot.pcm.length);
        assertTrue(snapshot.truncated);
    }

    @Test
    public void pcmBecomesBase64Wav() {
        byte[] pcm = {1, 2, 3, 4};
        // The encoder body is run by calling invokeSuspend directly.
        String b64 = (String) new PcmBase64Encoder(pcm, null).invokeSuspend(Unit.INSTANCE);
        assertFalse(b64.contains("\n"));
        ByteBuffer wav = ByteBuffer.wrap(Base64.decode(b64, Base64.NO_WRAP)).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(48, wav.limit());
        assertEquals("RIFF", new String(wav.array(), 0, 4));
        // The RIFF size is the file length less 8: 48 − 8 = 40.
        assertEquals(40, wav.getInt(4));
        assertEquals("WAVEfmt ", new String(wav.array(), 8, 8));
        assertEquals(16, wav.getInt(16));
        assertEquals(1, wav.getShort(20));
        assertEquals(1, wav.getShort(22));
        assertEquals(16000, wav.getInt(24));
        // The byte rate is 16000 × 2 bytes = 32000, and the block align below is 2.
        assertEquals(32000, wav.getInt(28));
        assertEquals(2, wav.getShort(32));
        assertEquals(16, wav.getShort(34));
        assertEquals("data", new String(wav.array(), 36, 4));
        assertEquals(4, wav.getInt(40));
        // The last byte is the last PCM byte, 4, following the 44-byte header.
        assertEquals(4, wav.get(47));
    }
}
