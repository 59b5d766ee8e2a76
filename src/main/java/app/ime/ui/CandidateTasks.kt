package app.ime.ui

import androidx.datastore.preferences.core.edit
import app.assistant2.LexiconRequest
import app.assistant2.deleteRequest
import com.weike.ime.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** CandidateAction 1: a typing word's 删除 (the typing-dictionary table is followed live). */
class LexiconClearTask2(private val activity: MainActivity, private val request: LexiconRequest, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.container.typingDictionaryDao.deleteRequest(request.term)
    }
}

/** CandidateAction 2: an app style's 删除 drops the package's entry from the stored styles. */
class ContainerLoadTask(private val activity: MainActivity, private val key: String, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.container.dataStore.store().edit {
            val styles = LinkedHashMap(SettingsStore.parseStyles(it[SettingsStore.APP_STYLES]))
            styles.remove(key)
            it[SettingsStore.APP_STYLES] = styles.entries.joinToString("\n") { e -> e.key + "=" + e.value.name }
        }
    }
}
