package app.recording;

import kotlin.text.Regex;

/**
 * Composes the custom (MiMo) speech request. Only its pattern is present: PcmBase64Encoder reads it,
 * which loads this class before the audio is encoded.
 */
public final class CompositionState {
    // Trailing slashes of an endpoint URL.
    public static final Regex pattern = new Regex("/+$");
}
