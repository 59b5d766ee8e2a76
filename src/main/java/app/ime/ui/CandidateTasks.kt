package app.ime.ui

import androidx.datastore.preferences.core.edit
import android.widget.EditText
import android.widget.Spinner
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.assistant2.LexiconRequest
import com.weike.ime.MainActivity
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** CandidateAction 1: a typing word's 删除 (the typing-dictionary table is followed live). */
class LexiconClearTask2(private val activity: MainActivity, private val request: LexiconRequest, c: Continuation<*>?) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lexiconClearTask2(request)
    }
}

/** InputConfirmClickListener's task: the add-word dialog's word, saved as a term or a typing word by the spinner. */
class SaveWordTask(
    private val modeSpinner: Spinner, private val activity: MainActivity, private val word: String, private val wordInput: EditText, c: Continuation<*>?,
) : SettingsJob() {
    override suspend fun invoke(scope: CoroutineScope) {
        saveWordTask(activity, modeSpinner, word, wordInput)
    }
}

/** The typing-dictionary row a 删除 removes is keyed by its term (DaoCallable 12 binds it). */
val LexiconRequest.query: String get() = term

/** Runs a DAO step (a DaoCallable) in one transaction of the repository's database (held untyped). */
suspend fun Any.withTransaction(step: Callable<*>): Any? = CoroutinesRoom.execute(this as RoomDatabase, true, step)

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
