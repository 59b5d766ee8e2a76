package theme;

/** The keyboard view's theme holder; colours come from its themeMode. */
public final class ThemeConfig {
}
