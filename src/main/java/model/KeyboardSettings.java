package model;

import app.assistant2.LogoSource;

/** The keyboard's logo choice (AppSettings currentLogo): built-in or the user's own image. */
public final class KeyboardSettings {
    public LogoSource logoMode = LogoSource.VERTICK;
}
