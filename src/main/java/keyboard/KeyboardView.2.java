package keyboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.View;
import android.widget.OverScroller;
import animation.AnimationClock;
import callback.ActionSupplier;
import errors.UnknownStateException;
import java.util.ArrayList;
import java.util.List;
import app.assistant2.ChatItem;
import model.KeyboardSettings;
import app.assistant2.ThemeMode;
import result.Failure;
import strings.StringUtils;
import util.MathUtils;

public final class KeyboardView extends View {

    public Bitmap darkLogo;
    public float actionProgress;
    public Bitmap lightLogo;
    public boolean animating;
    public float keyHeight;
    public RectF actionBounds;
    public float scrollOffset;
    public RectF clipRect;
    public final KeyLayout keyLayout;
    public final ArrayList buttons;
    public final SparseArray pointerStates;
    public final Bitmap defaultLogo;
    public List candidates;
    public ChatItem currentItem;
    public String title;
    public List candidateList;
    public String currentText;
    public boolean compact;
    public final OverScroller scroller;
    public ThemeMode themeMode;
    public KeyboardSettings settings;
    public final AnimationClock animationClock;
    public String enterLabel;
    public final Vibrator vibrator;

    public static boolean rectsNearlyEqual(RectF r1, RectF r2) {
        boolean z = false;

        // A null r1 gives false. A null r2 with a non-null r1 throws.
        if (r1 != null) {
            float threshold = 1.0f;

            // Each edge must differ by strictly less than 1 px.
            if (Math.abs(r1.left - r2.left) < threshold &&
                    Math.abs(r1.top - r2.top) < threshold &&
                    Math.abs(r1.right - r2.right) < threshold &&
                    Math.abs(r1.bottom - r2.bottom) < threshold) {
                z = true;
            }
        }

        return z;
    }

    public static int blendColors(int from, int to, float fraction) {
        // Alpha is dropped, so the result is always opaque. Example: black to rgb(200, 100, 50) at
        // 0.5 gives rgb(100, 50, 25). Channels are truncated, not rounded.
        float a = MathUtils.clamp(fraction, 0.0f, 1.0f);

        int red = (int) (Color.red(from) + a * (Color.red(to) - Color.red(from)));
        int green = (int) (Color.green(from) + a * (Color.green(to) - Color.green(from)));
        int blue = (int) (Color.blue(from) + a * (Color.blue(to) - Color.blue(from)));

        return Color.rgb(red, green, blue);
    }

    // Bits set in mask replace the matching optional arguments with their defaults.
    public static void addButton(
            KeyboardView keyboardView,
            RectF rectF,
            boolean active,
            boolean sub,
            boolean feedback,
            Integer repeatCount,
            ActionSupplier action,
            KeyStyle keyStyle,
            ActionSupplier action2,
            String label,
            boolean tabLabel,
            ActionSupplier action3,
            int mask) {

        // The mask bits are 2 (force active on), 4 (sub off), 16 (feedback off), 32 (repeat
        // becomes 3), 64, 128, 256 and 512 (action, style, second action and label become null)
        // and 1024 (tab label off). Bits 1 and 8 change nothing here, and action3 is always kept.
        ArrayList arraylist = keyboardView.buttons;

        boolean isActive =
                ((mask & 2) != 0) || active;

        boolean isSub =
                ((mask & 4) == 0) && sub;

        boolean hasFeedback =
                ((mask & 16) == 0) && feedback;

        Integer repeat =
                (mask & 32) != 0 ? Integer.valueOf(3) : repeatCount;

        ActionSupplier primaryAction =
                (mask & 64) != 0 ? null : action;

        KeyStyle style =
                (mask & 128) != 0 ? null : keyStyle;

        ActionSupplier secondaryAction =
                (mask & 256) != 0 ? null : action2;

        String text =
                (mask & 512) != 0 ? null : label;

        boolean isTabLabel =
                ((mask & 1024) == 0) && tabLabel;

        // The rect is copied before it is shifted by scrollOffset, so the caller's rect keeps its
        // unscrolled position.
        RectF rect2 = new RectF(rectF);
        rect2.offset(0.0F, keyboardView.scrollOffset);

        KeyButton button = new KeyButton(
                rect2, isActive, isSub, false,
                hasFeedback, repeat, primaryAction, style, secondaryAction, text, isTabLabel, action3);

        arraylist.add(button);
    }

    public static Bitmap loadBitmap(String path) {
        Bitmap bitmap = null;

        if (StringUtils.isNullOrBlank(path)) {
            return null;
        }

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and half height, a quarter of the pixels.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Throwable error) {
            Object outcome = MathUtils.failureOf(error);

            if (!(outcome instanceof Failure)) {
                bitmap = (Bitmap) outcome;
            }
        }

        return bitmap;
    }

    private int getAccent() {
        return Color.rgb(23, 24, 26);
    }

    private int getActionIcon() {
        // -16777216 is opaque black and -1 is opaque white as Android color ints.
        return themeMode == ThemeMode.DARK ? -16777216 : -1;
    }

    private int getBackgroundColor() {
        return themeMode == ThemeMode.DARK ? Color.rgb(24, 32, 46) : Color.rgb(246, 246, 246);
    }

    private int getCardBg() {
        return themeMode == ThemeMode.DARK ? Color.rgb(31, 42, 60) : -1;
    }

    private int getCardOptionBg() {
        return themeMode == ThemeMode.DARK ? Color.rgb(38, 51, 72) : Color.rgb(248, 248, 248);
    }

    private int getCardSoftBg() {
        return themeMode == ThemeMode.DARK ? Color.rgb(38, 51, 72) : Color.rgb(242, 242, 242);
    }

    private int getCardStroke() {
        return themeMode == ThemeMode.DARK ? Color.rgb(70, 86, 110) : Color.rgb(238, 238, 238);
    }

    private float getFontScale() {
        // The font scale is clamped to 1.0 through 1.3, so system scales below 1 never shrink key
        // text.
        return MathUtils.clamp(getResources().getConfiguration().fontScale, 1.0f, 1.3f);
    }

    private int getKey() {
        return themeMode == ThemeMode.DARK ? Color.rgb(45, 57, 77) : -1;
    }

    // Modes 0 and 1 use the built-in logo; mode 2 uses the custom logo for the theme when one is loaded.
    private Bitmap getLogo() {
        switch (settings.logoMode.ordinal()) {
            case 0:
            case 1:
                return defaultLogo;
            case 2:
                Bitmap custom = themeMode == ThemeMode.DARK ? darkLogo : lightLogo;
                return custom != null ? custom : defaultLogo;
            default:
                // Any logo mode ordinal above 2 throws.
                throw new UnknownStateException();
        }
    }

    private int getMuted() {
        return themeMode == ThemeMode.DARK ? Color.rgb(192, 208, 230) : Color.rgb(153, 153, 153);
    }

    private int getPressedKey() {
        return themeMode == ThemeMode.DARK ? Color.rgb(23, 24, 26) : Color.rgb(231, 231, 232);
    }

    private int getSpecialKey() {
        return themeMode == ThemeMode.DARK ? Color.rgb(70, 86, 110) : Color.rgb(231, 231, 232);
    }

    private int getTabBackground() {
        // The light tab background is partly transparent, with alpha 190.
        return themeMode == ThemeMode.DARK ? Color.rgb(31, 42, 60) : Color.argb(190, 255, 255, 255);
    }

    private int getWhite() {
        return themeMode == ThemeMode.DARK ? Color.rgb(246, 246, 246) : Color.rgb(45, 52, 54);
    }

    public static void addClippedButton(KeyboardView keyboardView, RectF rect, ActionSupplier action) {
        RectF rectF = new RectF(rect);
        RectF clipRect = keyboardView.clipRect;

        // Mask 2046 sets every bit from 2 to 1024, so the button keeps only its action: active on,
        // repeat 3, everything else off or null.
        if (clipRect == null) {
            addButton(keyboardView, rect, false, false, false, null, null, null,
                    null, null, false, action, 2046);
        } else if (!rectF.intersect(clipRect)) {
        } else {
            addButton(keyboardView, rectF, false, false, false, null, null, null,
                    null, null, false, action, 2046);
        }
    }

    public static RectF computeKeyRect(
            float originX, float keyWidth, float gap, float originY, float keyHeight,
            int column, int row, int rowSpan, int columnSpan, int mask) {
        // Bit 128 forces rowSpan to 1 and bit 256 forces columnSpan to 1. Without them a span of 0
        // gives right = left - gap, which is an inverted rect.
        if ((mask & 128) != 0) {
            rowSpan = 1;
        }

        if ((mask & 256) != 0) {
            columnSpan = 1;
        }

        // Example: originX 10, keyWidth 40, gap 4, column 2, columnSpan 2 gives left = 10 + 2*44 =
        // 98 and right = 98 + 80 + 4 = 182.
        float left = originX + (column * (keyWidth + gap));
        float top = originY + (row * (keyHeight + gap));

        float right = left + (columnSpan * keyWidth) + ((columnSpan - 1) * gap);
        float bottom = top + (rowSpan * keyHeight) + ((rowSpan - 1) * gap);

        return new RectF(left, top, right, bottom);
    }

    public static void drawPressableKey(KeyboardView keyboardView, Canvas canvas, int color, RectF rectF) {
        float radius = keyboardView.dp(9);

        if (keyboardView.isKeyPressed(rectF)) {
            color = keyboardView.getPressedKey();
        }

        keyboardView.drawKeyBackground(canvas, rectF, radius, color);
    }

    public static final void drawTextKey(
            KeyboardView keyboardView,
            Canvas canvas,
            float originX,
            float keyWidth,
            float gap,
            float originY,
            float keyHeight,
            int column,
            int row,
            String label,
            String actionText) {

        // Mask 384 sets both bits, so the zero spans passed here become a 1x1 key.
        RectF rectF = computeKeyRect(originX, keyWidth, gap, originY, keyHeight, column, row, 0, 0, 384);
        keyboardView.drawKey(canvas, rectF);
        boolean landscape = keyboardView.isLandscape();
        // 14.4 is 18 * 0.8, so landscape labels are drawn 20% smaller.
        float textSize = landscape ? 14.400001f : 18.0f;

        keyboardView.drawCenteredText(canvas, label, rectF, textSize, keyboardView.getWhite(), Paint.Align.CENTER);

        // Mask 1006 leaves bits 16 and 1024 clear, so feedback and the tab label stay on while the
        // label and the other actions are null.
        addButton(keyboardView, rectF, false, false, true, null, null, null,
                null, null, true, new CandidateClickAction(keyboardView, actionText, 4), 1006);
    }

    public static void drawIconKey(
            KeyboardView keyboardView,
            Canvas canvas,
            float originX,
            float keyWidth,
            float gap,
            float originY,
            float keyHeight,
            int column,
            int row,
            String label) {

        RectF rectF = computeKeyRect(originX, keyWidth, gap, originY, keyHeight, column, row, 0, 1, 128);
        keyboardView.drawKey(canvas, rectF);
        keyboardView.drawCenteredText(canvas, label, rectF, 18.0f, keyboardView.getWhite(), Paint.Align.CENTER);

        // Mask 494 also leaves bit 512 clear, so unlike a text key this button keeps its label.
        addButton(keyboardView, rectF, false, false, true, null, null, null,
                null, label, true, new CandidateClickAction(keyboardView, label, 1), 494);
    }
}
