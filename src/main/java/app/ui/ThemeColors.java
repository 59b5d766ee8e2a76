/*
 * Fixed app-wide colour constants stored as packed ARGB ints and set once when the class is first
 * loaded. Each value comes from Color.rgb, which sets alpha to 255, so every colour is opaque. The
 * class is abstract and holds only static fields, so callers read the constants directly.
 */
package app.ui;

import android.graphics.Color;

public abstract class ThemeColors {
    public static final int colorInk;
    public static final int colorAccent;
    public static final int colorAccentDark;
    public static final int colorText;
    public static final int colorMuted;
    public static final int colorWhite;
    public static final int colorSurface;
    public static final int colorDivider;
    public static final int colorSurfaceAlt;
    public static final int colorBorder;
    public static final int colorError;

    static {
        colorInk = Color.rgb(23, 24, 26);
        colorAccent = Color.rgb(255, 105, 59);
        colorAccentDark = Color.rgb(172, 62, 27);
        colorText = Color.rgb(51, 51, 51);
        colorMuted = Color.rgb(112, 112, 112);
        // Equal to Color.rgb(255, 255, 255), fully opaque white.
        colorWhite = Color.WHITE;
        colorSurface = Color.rgb(246, 246, 246);
        colorDivider = Color.rgb(238, 238, 238);
        colorSurfaceAlt = Color.rgb(242, 242, 242);
        colorBorder = Color.rgb(231, 231, 232);
        colorError = Color.rgb(185, 28, 28);
    }
}
