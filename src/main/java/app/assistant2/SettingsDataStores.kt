package app.assistant2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineDispatcher

// The forms callers use for the one settings store; all go through SettingsStoreKt.getSettingsDataStore.
val Context.settingsDataStore: DataStore<Preferences>
    get() = SettingsStoreKt.getSettingsDataStore(this)

val Context.settingsDataStore2: DataStore<Preferences>
    @JvmName("settingsDataStore2Property") get() = SettingsStoreKt.getSettingsDataStore(this)

fun getSettingsDataStore2(context: Context): DataStore<Preferences> = SettingsStoreKt.getSettingsDataStore(context)

@JvmName("settingsDataStore2Extension")
fun Context.getSettingsDataStore2(): DataStore<Preferences> = SettingsStoreKt.getSettingsDataStore(this)

// AppSettings.dispatchers is already the IO dispatcher.
fun ioDispatcher(dispatchers: CoroutineDispatcher): CoroutineDispatcher = dispatchers
