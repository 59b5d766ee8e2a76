package app.ime.ui

import android.net.Uri
import app.assistant2.ThemeMode
import com.weike.ime.MainActivity

/** SaveLogoJob's form of KeyboardLogoSaver: built without a continuation, run at once; the saved file's path or null. */
fun KeyboardLogoSaver(activity: MainActivity, uri: Uri, theme: ThemeMode) = KeyboardLogoSaver(activity, uri, theme, null)

@Suppress("UNCHECKED_CAST")
fun KeyboardLogoSaver.save(): String? = (this as Function2<Any?, Any?, Any?>).invoke(null, null) as String?

/** SaveLogoJob's form of the logo-state writer (a DataStore edit block). */
fun PredictionLearningWriter(settings: app.assistant2.AppSettings, state: app.assistant2.GestureState) =
    app.assistant2.PredictionLearningWriter(settings, state, null)
