package app.assistant2;

/**
 * Keyboard logo setting: the source and the saved picture paths for the dark and light themes
 * (files under filesDir, see KeyboardLogoSaver). Saved by PredictionLearningWriter.
 */
public final class GestureState {
    public final LogoSource logoSource;
    public final String darkLogo;
    public final String lightLogo;

    public GestureState() {
        this(LogoSource.VERTICK, null, null);
    }

    public GestureState(LogoSource logoSource, String darkLogo, String lightLogo) {
        this.logoSource = logoSource;
        this.darkLogo = darkLogo;
        this.lightLogo = lightLogo;
    }

    // Read as .logo by ThemeSelectionUpdate.
    public final LogoSource getLogo() {
        return this.logoSource;
    }
}
