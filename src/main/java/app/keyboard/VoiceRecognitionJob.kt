/*
 * Turns one finished voice press into text. It drains the recorded audio, recognizes it within 20
 * seconds, and then either commits plain dictation or resolves a model and routes the transcript
 * through translation or polishing. Most failure paths clear activeVoiceMode, set voiceState to an
 * ErrorResult and render. The session is checked again after recognition and before the final
 * dispatch. The polishing outcome then chooses between committing text, showing an answer, showing
 * a workflow toast, a local fallback on timeout, or an error.
 */
package app.keyboard

import android.util.Log
import app.api.AppStateException
import app.api.ReplyType
import app.assistant2.ErrorResult
import app.assistant2.Idle
import app.assistant2.ResultKind
import app.segmentation.SearchMode
import app.segmentation.TextProcessing
import com.weike.ime.ime.WeikeInputMethodService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun WeikeInputMethodService.voiceRecognitionJob(
    sessionId: Long,
    mode: InputMode,
    isReply: Boolean,
    deepPolish: Boolean,
    pressStartedAt: Long,
    translateToEnglish: Boolean,
) {
    ensureVoiceSession(sessionId, mode)
    val clip = audioBuffer.drain()
    // A truncated clip is rejected with no session check, unlike the empty-clip case below.
    if (clip.truncated) {
        activeVoiceMode = null; voiceState = ErrorResult("录音时间过长，请缩短到 90 秒以内"); render(); return
    }
    val pcm = clip.pcm
    if (pcm.isEmpty()) {
        // A stale session returns silently instead of overwriting the current press's state.
        if (!isCurrentVoiceSession(sessionId, mode)) return
        activeVoiceMode = null; voiceState = ErrorResult("没有采集到语音，请重试"); render(); return
    }
    // By precedence the else branch is the whole chained expression. Replies use the in-memory
    // punctuation field, and every other path reads the stored preference's first value.
    val preference = if (isReply) punctuation else container
        .dataStore.punctuationPreference.first()
    // On timeout withTimeoutOrNull yields null, which the elvis turns into a failed Result, so a
    // timeout takes the same error path as a recognition failure.
    val recognition = withTimeoutOrNull(20_000L) {
        recognizeAudio(
            sessionId = sessionId,
            mode = mode,
            pcm = pcm,
        )
    } ?: kotlin.Result.failure(IllegalStateException("语音识别超时，请重试"))
    ensureVoiceSession(sessionId, mode)
    recognition.exceptionOrNull()?.let { throwable ->
        activeVoiceMode = null
        voiceState = ErrorResult(
            "语音识别失败：" + (throwable.message ?: "网络不可用")
        )
        render()
        return
    }
    // getOrThrow cannot throw here because failures returned above. Trimming first makes
    // whitespace-only transcripts count as blank.
    val transcript = recognition.getOrThrow().trim()
    if (transcript.isBlank()) {
        activeVoiceMode = null
        voiceState = ErrorResult("没有识别到语音，请重试")
        render()
        return
    }
    // Kept on the service so the timeout fallback at the end can reuse it.
    rawTranscript = transcript
    // Plain dictation skips model resolution entirely and commits with only the punctuation
    // preference applied.
    if (!isReply && !deepPolish && !translateToEnglish) {
        commitResult(
            text = applyPunctuationPreference(transcript, preference),
            sessionId = sessionId,
            mode = mode,
            polished = true,
            kind = ResultKind.DICTATION,
            pressStartedAt = pressStartedAt,
        )
        return
    }
    try {
        // Replies resolve REPLY. Every other path, translation included, resolves SUPER_SPEAK.
        modelAccess.resolve(
            if (isReply) {
                ReplyType.REPLY
            } else {
                ReplyType.SUPER_SPEAK
            },
        )
    } catch (throwable: CancellationException) {
        // Rethrown so coroutine cancellation is not absorbed by the generic handler below.
        throw throwable
    } catch (throwable: Exception) {
        activeVoiceMode = null
        voiceState = ErrorResult(throwable.message.orEmpty())
        // Only AppStateException also opens the model setup dialog.
        if (throwable is AppStateException) {
            showModelSetupDialog(throwable.message.orEmpty())
        }
        render()
        return
    }
    // Stays null both when not translating and when translation exceeds 8,000 ms.
    val polishOutcome = if (translateToEnglish) {
        withTimeoutOrNull(8_000L) {
            translateTranscript(
                transcript = transcript,
                sessionId = sessionId,
                mode = mode,
            )
        }
    } else {
        null
    }
    if (translateToEnglish) {
        // A failed or timed-out translation falls back to the plain transcription
        val finalText = polishOutcome?.getOrElse { error ->
            Log.w("SampleIme", "Translation failed; inserting transcription", error)
            transcript
        } ?: transcript
        // Punctuation preference is not applied on the translation path.
        commitResult(finalText, sessionId, mode, true, ResultKind.TRANSLATION, pressStartedAt)
        return
    }
    // Replies skip lexicon loading, segmenter setup and segmentation, leaving an empty lexicon and
    // an empty segment set.
    val preparedLexicon: List<String> = if (isReply) {
        emptyList()
    } else {
        container.lexiconDao.getAll()
    }
    if (!isReply) {
        ensureJiebaReady()
    }
    val segmentation: Set<String> = if (!isReply) {
        val engine = jieba
        // Segmentation runs on Dispatchers.Default, and only matched words enter the set used for
        // ranking.
        val routeMatches = withContext(Dispatchers.Default) {
            engine.segment(transcript, SearchMode.SEARCH)
        }
        routeMatches
            .filter { word -> word.matched }
            .map { word -> word.text }
            .toSet()
    } else {
        emptySet()
    }
    val ranked = preparedLexicon
        .sortedWith(CandidateComparator(segmentation))
    val shouldPostCorrect = !isReply && container
        .dataStore.postCorrectionEnabled.first()
    val shouldQuickRepairLatin = TextProcessing.needsLatinRepair(transcript)
    // The segmenter is only consulted when post-correction is on and the latin check did not decide already
    val needsCorrection = if (isReply) {
        false
    } else if (shouldQuickRepairLatin) {
        true
    } else if (!shouldPostCorrect) {
        false
    } else {
        jieba.needsCorrection(transcript)
    }
    // Latin repair forces deep polish. Otherwise it needs post-correction enabled and
    // shouldUseDeepPolish to agree.
    val shouldDeepPolish = if (isReply) {
        false
    } else if (shouldQuickRepairLatin) {
        true
    } else {
        shouldPostCorrect && shouldUseDeepPolish(transcript)
    }
    // Example: a non-reply transcript needing Latin repair sets shouldDeepPolish, giving 8,000 ms.
    val routeTimeoutMs = if (isReply) 18_000L else if (shouldDeepPolish) 8_000L else 3_500L
    val outcome = withTimeoutOrNull(routeTimeoutMs) {
        // shouldRunContentRouting receives the stored setting, while shouldPostCorrect receives
        // the computed needsCorrection.
        polishTranscription(
            sessionId = sessionId,
            mode = mode,
            isReply = isReply,
            transcript = transcript,
            shouldDeepPolish = shouldDeepPolish,
            preference = preference,
            ranked = ranked,
            shouldRunContentRouting = shouldPostCorrect,
            shouldPostCorrect = needsCorrection,
        )
    }
    if (!isCurrentVoiceSession(sessionId, mode)) return
    // Chosen from the deepPolish argument, not from the computed shouldDeepPolish.
    val kind = if (deepPolish) ResultKind.POLISH else ResultKind.DICTATION
    when (outcome) {
        // On timeout in VOICE mode with a transcript, a local fallback merged by postCorrectionize
        // is committed. ASK mode or a blank transcript goes to handleVoiceTimeout.
        null -> if (mode == InputMode.VOICE && rawTranscript.isNotBlank()) {
            commitResult(
                text = applyPunctuationPreference(
                    text = TextProcessing.postCorrectionize(
                        rawTranscript,
                        localPolishFallback(rawTranscript),
                    ),
                    preference = preference,
                ),
                sessionId = sessionId,
                mode = mode,
                polished = true,
                kind = kind,
                pressStartedAt = pressStartedAt,
            )
        } else {
            handleVoiceTimeout(sessionId, mode)
        }

        is VoiceOutcome.Commit -> if (mode == InputMode.VOICE) {
            commitResult(
                text = outcome.text,
                sessionId = sessionId,
                mode = mode,
                polished = outcome.instant,
                kind = kind,
                pressStartedAt = pressStartedAt,
            )
        }

        is VoiceOutcome.AnswerReady -> if (mode == InputMode.ASK) {
            showAnswer(
                question = outcome.question,
                answer = outcome.answer,
                sessionId = sessionId,
                mode = mode,
            )
        }

        is VoiceOutcome.WorkflowApplied -> if (mode == InputMode.ASK) {
            // A successful workflow clears the transcript, returns to Idle and toasts its message
            // for 1,800 ms.
            activeVoiceMode = null
            rawTranscript = ""
            voiceState = Idle
            toastFor(outcome.message, durationMs = 1_800L)
            render()
        }

        is VoiceOutcome.Failed -> {
            activeVoiceMode = null
            voiceState = ErrorResult(outcome.message)
            render()
        }
    }
}
