package app.assistant2

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation

/*
 * The DataStore edits the settings app's switches are saved with (app.ime.ui ContainerFlagWriter*.kt),
 * each under the key its switch is read back from (AppSettings' *ToggleEnabled flows).
 */

abstract class ContainerFlagEdit(private val key: Preferences.Key<Boolean>, private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}

/** 剪贴板历史 (remoteToggleEnabled). */
class ContainerFlagUpdate(settings: AppSettings, value: Boolean, c: Continuation<*>?) : ContainerFlagEdit(settings.visibilityKey, value)

/** 联想词 (thirdToggleEnabled). */
class ContainerFlagAltUpdate(settings: AppSettings, value: Boolean, c: Continuation<*>?) : ContainerFlagEdit(settings.enabledKey, value)

/** 快捷粘贴最近复制 (secondaryToggleEnabled). */
class ContainerFlagThirdUpdate(settings: AppSettings, value: Boolean, c: Continuation<*>?) : ContainerFlagEdit(settings.quickPasteKey, value)

/** 本机联想学习 (fourthToggleEnabled). */
class ContainerFlagFourthUpdate(settings: AppSettings, value: Boolean, c: Continuation<*>?) : ContainerFlagEdit(settings.modeKey, value)
