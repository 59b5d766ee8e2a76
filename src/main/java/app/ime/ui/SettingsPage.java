/*
 * Pages a settings screen can show; SaveModelContinuation switches to CLOUD after saving.
 */
package app.ime.ui;

public enum SettingsPage {
    ACCOUNT,
    PROFILE,
    SUBSCRIPTION,
    SETTINGS,
    CLOUD,
    ABOUT,
    USAGE_GUIDE,
    LAYOUT,
    KEY_EFFECTS,
    AUXILIARY_INPUT,
    TOOLBAR,
    KEYBOARD_MANAGEMENT,
    CLIPBOARD_SETTINGS,
    LOCAL_DATA,
    OPTIMIZE_INPUT,
    PERMISSION_MANAGEMENT,
    TEST
}
