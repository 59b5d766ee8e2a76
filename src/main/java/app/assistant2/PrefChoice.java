package app.assistant2;

/**
 * A choice saved by name under AppSettings.enumPrefKey.
 */
public enum PrefChoice {
    DEFAULT,
    LAST_USED
}
