/*
 * Saves a user-picked image as the keyboard logo for one theme. The image is written on the IO
 * dispatcher, and the resulting reference goes into a copy of the current gesture state with the
 * logo source set to custom. That copy is then stored in the settings data store.
 */
package app.ime.ui

import android.net.Uri
import android.widget.Toast
import app.assistant2.GestureState
import app.assistant2.LogoSource
import app.assistant2.PredictionLearningWriter
import app.assistant2.ThemeMode
import app.assistant2.getSettingsDataStore2
import com.weike.ime.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

suspend fun saveLogo(activity: MainActivity, uri: Uri, theme: ThemeMode) {
    // The state is read before saving so that the copy keeps every other field and the other
    // theme's logo.
    val gestureState = activity.container.dataStore.gestureFlow.first() as GestureState
    val artworkReference = withContext(Dispatchers.IO) {
        KeyboardLogoSaver(activity, uri, theme).save()
    }
    // A null reference means the image could not be read, so nothing is stored and the gesture
    // state stays unchanged.
    if (artworkReference == null) {
        Toast.makeText(activity, "无法读取该图片", Toast.LENGTH_SHORT).show()
        return
    }

    // Any theme other than dark stores into the light slot
    val candidate = gestureState.copy(logoSource = LogoSource.CUSTOM).let { state ->
        if (theme == ThemeMode.DARK) {
            state.copy(darkLogo = artworkReference)
        } else {
            state.copy(lightLogo = artworkReference)
        }
    }

    val provider = activity.container.dataStore
    provider.context.getSettingsDataStore2().edit(PredictionLearningWriter(provider, candidate))
    Toast.makeText(activity, "Logo 已保存", Toast.LENGTH_SHORT).show()
}
