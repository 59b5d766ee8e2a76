package app.ime.ui

import com.weike.ime.MainActivity
import kotlinx.coroutines.flow.first

/**
 * Selects the tab matching the stored keyboard height level; the tab index is the level shifted by 2.
 */
private suspend fun MainActivity.setHeightLevel(heightPicker: SegmentedTabBar) {
    val defaultIndex = SegmentedTabBar.DEFAULT_INDEX
    val currentLevel = container.settings.heightLevel.first()
    // Levels -2..2 map to tab indexes 0..4; level 0 selects index 2.
    heightPicker.setSelectedIndex(currentLevel + 2, false)
}

/** The same for callers outside this file (SettingsCardFactory's height tabs). */
suspend fun heightLevelTask(activity: MainActivity, heightPicker: SegmentedTabBar) = activity.setHeightLevel(heightPicker)
