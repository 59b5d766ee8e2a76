package app.keyboard

import app.assistant2.ApiProvider
import app.assistant2.KeyboardLayout
import com.weike.ime.ime.WeikeInputMethodService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

// The Chinese layout setting (九键 / 全键盘) of the settings store: read when the keyboard starts,
// then followed while it runs.

private fun layoutOf(provider: ApiProvider) =
    if (provider == ApiProvider.NINE_KEY) KeyboardLayout.NINE_KEY else KeyboardLayout.FULL_KEY

/** The stored layout, read once (the store's default is nine-key). */
fun WeikeInputMethodService.readKeyboardLayout(): KeyboardLayout =
    runBlocking(Dispatchers.IO) { layoutOf(container.dataStore.providerFlow.first()) }

/**
 * Applies each later change of the setting: the view's keys and Rime's schema follow it
 * (commitPinyinTask selects the schema and shows the emptied composition).
 */
fun WeikeInputMethodService.followKeyboardLayout() = serviceScope.launch {
    container.dataStore.providerFlow.drop(1).collect { provider ->
        chineseKeyboardLayout = layoutOf(provider)
        pinyinDecoder.keyboardLayout = chineseKeyboardLayout
        commitPinyinTask(provider)
    }
}
