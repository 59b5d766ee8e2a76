/*
 * Suspend lambda that turns the captured PCM array into WAV bytes through AssistantUtils.pcmToWav
 * and returns those bytes as one Base64 string. Each invoke creates a copy bound to the caller's
 * continuation and runs it straight away. Only pcm carries over, so the scope passed in is never
 * used.
 */
package app.recording;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import android.util.Base64;

import app.assistant.AssistantUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.text.Regex;

public final class PcmBase64Encoder extends SuspendLambda implements Function2<Object, Object, Object> {

    public final byte[] pcm;

    public PcmBase64Encoder(byte[] pcm, Continuation continuation) {
        super(2, continuation);
        this.pcm = pcm;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PcmBase64Encoder) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new PcmBase64Encoder(pcm, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Regex pattern = CompositionState.pattern;
        // Flag 2 is Base64.NO_WRAP, which leaves out line terminators.
        return Base64.encodeToString(AssistantUtils.pcmToWav(pcm), 2);
    }
}
