/*
 * Commits pinyin input through the service's pinyinDecoder. A chosen candidate, a PinyinEntry or
 * an InputViewRecovery code becomes a decoder action, and the resulting state goes to
 * applyPinyinState, or to commitNativePinyin when a candidate matched.
 */
package app.keyboard

import android.view.inputmethod.InputConnection
import app.assistant2.PinyinEntry
import app.ime.ui.CandidateAction
import app.ime.ui.CandidateState
import com.weike.ime.ime.WeikeInputMethodService

internal suspend fun WeikeInputMethodService.commitPinyinTask(
    candidate: PinyinCandidate,
    inputConnection: InputConnection
) {
    // Direct candidates bypass the decoder and are written straight to the input connection.
    if (candidate.directCommit) {
        commitDirectPinyin(candidate.text, inputConnection)
        return
    }

    val decoder = pinyinDecoder
    val state = decoder.execute(DecoderAction(decoder, 2))
    // Prefer a match on both index and text; if the list has shifted, accept the first non-direct
    // candidate with the same text.
    val choice = state.candidates.firstOrNull { stateCandidate ->
        !stateCandidate.directCommit &&
            stateCandidate.index == candidate.index &&
            stateCandidate.text == candidate.text
    } ?: state.candidates.firstOrNull { stateCandidate ->
        !stateCandidate.directCommit && stateCandidate.text == candidate.text
    }
    // Without a match, only refresh the view from the new state and commit nothing.
    if (choice == null) {
        applyPinyinState(state, false)
        return
    }

    val updatedState = decoder.execute(CandidateState(choice.index, 1, decoder)) as PinyinSessionState
    commitNativePinyin(updatedState, updatedState.committedText, inputConnection)
}

internal suspend fun WeikeInputMethodService.commitPinyinTask(entry: PinyinEntry) {
    val decoder = pinyinDecoder
    decoder.execute(CandidateAction(6, decoder, entry))
    val state = pinyinDecoder.currentState()
    applyPinyinState(state, false)
}

internal suspend fun WeikeInputMethodService.commitPinyinTask(recovery: InputViewRecovery) {
    val decoder = pinyinDecoder
    val key = recovery.pinyinCode
    val state = decoder.execute(DecoderTextAction(decoder, key, 1))
    applyPinyinState(state, false)
}
