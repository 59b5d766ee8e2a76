package app.recording;

import A1.p_2;

import K1.w_2;

import android.util.Base64;

import app.assistant.AssistantUtils;

/**
 * Wraps the PCM in a WAV container and Base64-encodes it inside a coroutine.
 */
public final class PcmBase64Encoder extends t1.g_2 implements p_2 {

    public final byte[] pcm;

    public PcmBase64Encoder(byte[] pcm, r1.d_2 continuation) {
        super(2, continuation);
        this.pcm = pcm;
    }

    @Override
    public final Object e(Object scope, Object continuation) {
        return ((PcmBase64Encoder) j((w_2) scope, (r1.d_2) continuation)).m(m1.h_2.a);
    }

    @Override
    public final r1.d_2 j(Object scope, r1.d_2 continuation) {
        // Each new instance shares the same pcm array rather than a copy.
        return new PcmBase64Encoder(pcm, continuation);
    }

    @Override
    public final Object m(Object result) {
        b2.d_2.b0(result);
        J1.i pattern = CompositionState.pattern;
        // Flag 2 is NO_WRAP, so the string has no line breaks.
        return Base64.encodeToString(AssistantUtils.pcmToWav(pcm), 2);
    }
}
