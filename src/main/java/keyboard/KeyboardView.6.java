package keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.View;
import android.widget.OverScroller;

import com.weike.ime.ime.WeikeInputMethodService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import support.ViewHelper;
import theme.ThemeConfig;
import app.assistant2.ThemeMode;

/**
 * A single custom View that paints its key layouts and the suggestion card straight onto the
 * canvas, registering a touch area with addButton for each control as it draws it.
 */
public final class KeyboardView extends View {

    // --- state ---
    public final WeikeInputMethodService inputService;
    public String pendingText;
    public String enterLabel;
    public InputMode inputMode;
    public float keyHeight;  // maximum scroll offset of the candidate list (px)
    public float animatedValue;
    public float scrollOffset;  // scroll offset for reply notes candidate list (px)
    public String currentPackageName;
    public boolean animating;
    public List candidateList2;
    public List candidates4;

    public RectF listBounds;
    public RectF clipRect;
    public float scrollOffset3;

    public boolean dragging;
    public boolean expanded;
    public float audioLevel;
    public boolean scrolling;
    public boolean hasFocus;
    public long downTime;
    public final KeyboardState keyboardState;
    public boolean isDefault;
    public final SparseArray iconCache;
    public final Bitmap cachedBitmap;
    public ThemeConfig themeConfig;
    public final OverScroller scroller;
    public ThemeMode strokeWeight;
    public final LinkedHashMap touchTargets;
    public final LinkedHashSet activeKeys;
    public final ViewHelper viewHelper;
    public String replyDraft;

    /**
     * Calls invalidate so the next frame reflects the new flag.
     */
    public final void setJoinedMarketingToolbar(boolean marketingToolbar) {
        this.hasFocus = marketingToolbar;
        invalidate();
    }

    /**
     * Unlike the toolbar setter, this does not invalidate, so the change shows only on the next
     * redraw from elsewhere.
     */
    public final void setMarketingLocalMode(boolean localMode) {
        this.isDefault = localMode;
    }

    /**
     * downTime is reset only when the stream turns on; turning it off keeps the old start time but
     * still requests a frame.
     */
    public final void setPolishingStreamActive(boolean active) {
        if (active) {
            downTime = System.currentTimeMillis();
        }
        postInvalidateOnAnimation();
    }

    public final void setReplyDraft(String value) {
        replyDraft = value;
    }

    public final void setAudioLevel(float value) {
        // log-scale the level and smooth it against the previous value
        float normalized = b2.d_2.k(value, 0f, 1f);
        // Log curve that lifts quiet input, e.g. a normalized value of 0.1 gives ln 13 / ln 121,
        // about 0.53, while 0 stays 0 and 1 stays 1.
        float target = (float) (Math.log(normalized * 120.0 + 1.0) / Math.log(121.0));
        // Exponential smoothing with 55% weight on the new sample, e.g. starting at 0 with a
        // steady target of 1 gives 0.55, then about 0.80.
        audioLevel = audioLevel * 0.45f + target * 0.55f;
        postInvalidateOnAnimation();
    }

    /**
     * Draws either the numeric pad (when expanded) or the nine-key layout below surfaceHeight,
     * registering every key's touch area while drawing it.
     */
    public final void drawKeyboard(Canvas canvas, float surfaceHeight) {
        float gap = dp(7);
        float side = dp(5);
        float bottomRow = dp(44);
        float key4 = dp(8) + bottomRow;
        // Four key rows plus three gaps between them, one gap above the bottom row, and the bottom
        // row's 44dp plus 8dp margin must fit between surfaceHeight and the content bottom.
        float rowsHeight = getContentBottom() - surfaceHeight - gap - key4 - 3f * gap;
        // Each of the four rows gets an equal share of the remaining height.
        float key = rowsHeight / 4f;
        // Five columns with four gaps and a side margin on each edge, e.g. 360dp wide gives (360 -
        // 10 - 28) / 5 = 64.4dp per key.
        float width = (getWidth() - side * 2f - gap * 4f) / 5f;
        // The dark theme uses an even mix of the two key colors; other modes lean slightly further
        // toward the special-key color.
        int color = blendColors(getKey(), getSpecialKey(), strokeWeight == ThemeMode.DARK ? 0.5f : 0.55f);
        if (expanded) {
            // numeric pad layout
            RectF py = computeKeyRect(side, width, gap, surfaceHeight, key, 0, 0, 0, 0, 384);
            drawKeyBackground(this, canvas, color, py);
            drawCenteredText(canvas, "\u62fc\u97f3", py, 18f, getWhite(), Paint.Align.CENTER);
            addButton(this, py, false, false, false, 6, null, null, null, null, false, new KeyboardActionSupplier(this, 28), 2014);
            drawDigitKey(this, canvas, side, width, gap, surfaceHeight, key, 1, 0, "1");
            drawDigitKey(this, canvas, side, width, gap, surfaceHeight, key, 2, 0, "2");
            drawDigitKey(this, canvas, side, width, gap, surfaceHeight, key, 3, 0, "3");
            RectF back = computeKeyRect(side, width, gap, surfaceHeight, key, 4, 0, 0, 0, 384);
            drawKeyBackground(this, canvas, color, back);
            drawIcon(canvas, 2131165295, back.centerX(), back.centerY(), dp(23), getWhite(), 1f);
            addButton(this, back, false, true, true, null, null, null, null, null, false, new KeyAction(this, 9), 2026);
            RectF symbol = computeKeyRect(side, width, gap, surfaceHeight, key, 0, 1, 0, 0, 384);
            drawKeyBackground(this, canvas, color, symbol);
            drawCenteredText(canvas, "\u7b26", symbol, 18f, getWhite(), Paint.Align.CENTER);
            addButton(this, symbol, false, false, false, null, null, null, null, null, false, new KeyAction(this, 18), 2014);
            drawDigitKey(this, canvas, side, width, gap, surfaceHeight, key, 1, 1, "4");
            drawDigitKey(this, canvas, side, width, gap, surfaceHeight, key, 2, 1, "5");
            drawDigitKey(this, canvas, side, width, gap, surfaceHeight, key, 3, 1, "6");
            RectF paste = computeKeyRect(side, width, gap, surfaceHeight, key, 4, 1, 0, 0, 384);
            drawKeyBackground(this, canvas, color, paste);
            drawCenteredText(canvas, "\u7c98\u8d34", paste, 18f, getWhite(), Paint.Align.CENTER);
            addButton(this, paste, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 19), 2014);
            RectF en = computeKeyRect(side, width, gap, surfaceHeight, key, 0, 2, 0, 0, 384);
            drawKeyBackground(this, canvas, color, en);
            drawCenteredText(canvas, "ABC", en, 18f, getWhite(), Paint.Align.CENTER);
            addButton(this, en, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 20), 2014);
            drawDigitKey(this, canvas, side, width, gap, surfaceHeight, key, 1, 2, "7");
            drawDigitKey(this, canvas, side, width, gap, surfaceHeight, key, 2, 2, "8");
            drawDigitKey(this, canvas, side, width, gap, surfaceHeight, key, 3, 2, "9");
            RectF enter = computeKeyRect(side, width, gap, surfaceHeight, key, 4, 2, 2, 0, 256);
            fillRoundRect(canvas, enter, dp(9), isKeyPressed(enter) ? getPressedKey() : getAccent());
            drawCenteredText(canvas, enterLabel, enter, 18f, Color.WHITE, Paint.Align.CENTER);
            addButton(this, enter, false, false, true, null, new KeyAction(this, 21), null, null, null, false, new KeyAction(this, 22), 1966);
            RectF comma = computeKeyRect(side, width, gap, surfaceHeight, key, 0, 3, 0, 0, 384);
            drawKeyBackground(this, canvas, color, comma);
            drawIcon(canvas, 2131165310, comma.centerX(), comma.centerY(), dp(23), getWhite(), 1f);
            addButton(this, comma, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 23), 2014);
            drawDigitKey(this, canvas, side, width, gap, surfaceHeight, key, 1, 3, ".");
            drawDigitKey(this, canvas, side, width, gap, surfaceHeight, key, 2, 3, "0");
            RectF space = computeKeyRect(side, width, gap, surfaceHeight, key, 3, 3, 0, 0, 384);
            drawKey(canvas, space);
            drawCenteredText(canvas, "\u7a7a\u683c", space, 18f, getWhite(), Paint.Align.CENTER);
            addButton(this, space, false, false, true, null, new KeyAction(this, 24), null, new KeyAction(this, 25), null, false, new KeyboardActionSupplier(this, 29), 1710);
            // This equals the content bottom minus 52dp, so the 44dp bottom row leaves an 8dp
            // margin under it.
            float y = key * 4f + surfaceHeight + gap * 4f;
            RectF leftBottom = new RectF(side, y, side + width, y + bottomRow);
            float centerY = leftBottom.centerY();
            drawIcon(canvas, 2131165296, leftBottom.centerX(), centerY, dp(24), getMuted(), 1f);
            addButton(this, leftBottom, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 0), 2014);
            // Mirrors the left bottom key against the right edge with the same side margin.
            RectF rightBottom = new RectF(getWidth() - side - width, y, getWidth() - side, y + bottomRow);
            drawDragHandle(canvas, rightBottom.centerX(), centerY);
            addButton(this, rightBottom, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 1), 2014);
            // Without this return the nine-key layout would also be painted over the pad and its
            // buttons registered on top.
            return;
        }
        // nine-key layout
        float x = side;
        RectF sym = computeKeyRect(x, width, gap, surfaceHeight, key, 0, 0, 0, 0, 384);
        drawKeyBackground(this, canvas, color, sym);
        drawCenteredText(canvas, "123", sym, 18f, getWhite(), Paint.Align.CENTER);
        addButton(this, sym, false, false, false, null, null, null, null, null, false, new KeyAction(this, 2), 2014);
        RectF punct = computeKeyRect(x, width, gap, surfaceHeight, key, 1, 0, 0, 0, 384);
        drawKey(canvas, punct);
        drawCenteredText(canvas, "\uff0c\u3002?!", punct, 18f, getWhite(), Paint.Align.CENTER);
        addButton(this, punct, false, false, true, null, null, null, null, "\uff0c", false, new KeyAction(this, 3), 1518);
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 2, 0, "ABC", "2");
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 3, 0, "DEF", "3");
        RectF backspace = computeKeyRect(x, width, gap, surfaceHeight, key, 4, 0, 0, 0, 384);
        drawKeyBackground(this, canvas, color, backspace);
        drawIcon(canvas, 2131165295, backspace.centerX(), backspace.centerY(), dp(23), getWhite(), 1f);
        addButton(this, backspace, false, true, true, null, null, null, null, null, false, new KeyAction(this, 4), 2026);
        RectF en = computeKeyRect(x, width, gap, surfaceHeight, key, 0, 1, 0, 0, 384);
        drawKeyBackground(this, canvas, color, en);
        drawCenteredText(canvas, "\u7b26", en, 18f, getWhite(), Paint.Align.CENTER);
        addButton(this, en, false, false, false, null, null, null, null, null, false, new KeyAction(this, 5), 2014);
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 1, 1, "GHI", "4");
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 2, 1, "JKL", "5");
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 3, 1, "MNO", "6");
        RectF emoji = computeKeyRect(x, width, gap, surfaceHeight, key, 4, 1, 0, 0, 384);
        drawKey(canvas, emoji);
        drawCenteredText(canvas, "^_^", emoji, 15f, getWhite(), Paint.Align.CENTER);
        addButton(this, emoji, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 6), 2014);
        RectF abc = computeKeyRect(x, width, gap, surfaceHeight, key, 0, 2, 0, 0, 384);
        drawKeyBackground(this, canvas, color, abc);
        drawCenteredText(canvas, "ABC", abc, 18f, getWhite(), Paint.Align.CENTER);
        addButton(this, abc, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 7), 2014);
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 1, 2, "PQRS", "7");
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 2, 2, "TUV", "8");
        drawTextKey(this, canvas, x, width, gap, surfaceHeight, key, 3, 2, "WXYZ", "9");
        RectF enter = computeKeyRect(x, width, gap, surfaceHeight, key, 4, 2, 2, 0, 256);
        fillRoundRect(canvas, enter, dp(9), isKeyPressed(enter) ? getPressedKey() : getAccent());
        drawCenteredText(canvas, enterLabel, enter, 18f, Color.WHITE, Paint.Align.CENTER);
        addButton(this, enter, false, false, true, null, new KeyAction(this, 8), null, null, null, false, new KeyAction(this, 10), 1966);
        RectF comma = computeKeyRect(x, width, gap, surfaceHeight, key, 0, 3, 0, 0, 384);
        drawKeyBackground(this, canvas, color, comma);
        drawIcon(canvas, 2131165310, comma.centerX(), comma.centerY(), dp(23), getWhite(), 1f);
        addButton(this, comma, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 11), 2014);
        RectF pasteBottom = computeKeyRect(x, width, gap, surfaceHeight, key, 1, 3, 0, 0, 384);
        drawKey(canvas, pasteBottom);
        drawCenteredText(canvas, "\u7c98\u8d34", pasteBottom, 18f, getWhite(), Paint.Align.CENTER);
        addButton(this, pasteBottom, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 12), 2014);
        RectF space = computeKeyRect(x, width, gap, surfaceHeight, key, 2, 3, 0, 2, 128);
        drawKey(canvas, space);
        drawCenteredText(canvas, "\u7a7a\u683c", space, 18f, getWhite(), Paint.Align.CENTER);
        addButton(this, space, false, false, true, null, new KeyAction(this, 13), null, new KeyAction(this, 14), null, false, new KeyAction(this, 15), 1710);
        // Same bottom-row position as the numeric pad, so switching layouts keeps the bottom
        // controls in place.
        float y = key * 4f + surfaceHeight + gap * 4f;
        RectF leftBottom2 = new RectF(x, y, x + width, y + bottomRow);
        float centerY2 = leftBottom2.centerY();
        drawIcon(canvas, 2131165296, leftBottom2.centerX(), centerY2, dp(24), getMuted(), 1f);
        addButton(this, leftBottom2, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 16), 2014);
        RectF rightBottom2 = new RectF(getWidth() - x - width, y, getWidth() - x, y + bottomRow);
        drawDragHandle(canvas, rightBottom2.centerX(), centerY2);
        addButton(this, rightBottom2, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 17), 2014);
    }

    /**
     * Draws the suggestion card with up to three scrollable, measured rows, a close button and a
     * bottom bar whose split depends on regenerateButton.
     */
    public final void drawSuggestionCard(Canvas canvas, List suggestions, boolean regenerateButton) {
        float left = dp(5);
        float top = dp(56);
        float right = getWidth() - dp(5);
        float bottom = getContentBottom() - dp(10);
        RectF rect = new RectF(left, top, right, bottom);
        fillRoundRect(canvas, rect, dp(20), getCardBg());
        // The local-mode flag takes precedence over regenerateButton when choosing the title.
        String title = isDefault ? "\u672c\u5730\u8bdd\u672f\uff08\u8bf7\u6838\u5bf9\uff09"
                : regenerateButton ? "\u8bdd\u672f\u5efa\u8bae\uff08\u8bf7\u6838\u5bf9\uff09"
                : "\u56de\u590d\u5efa\u8bae\uff08\u8bf7\u6838\u5bf9\uff09";
        drawTextAligned(this, canvas, title, rect.left + dp(16), rect.top + dp(34), 16f, getWhite(), Paint.Align.LEFT, true, 256);
        RectF close = new RectF(rect.right - dp(56), rect.top + dp(6), rect.right - dp(12), rect.top + dp(50));
        fillRoundRect(canvas, close, dp(22), getCardSoftBg());
        drawIcon(canvas, 2131165313, close.centerX(), close.centerY(), dp(20), getMuted(), 1f);
        addButton(this, close, false, false, false, null, null, null, null, null, false, new KeyboardToggleSupplier(regenerateButton, this, 2), 2046);
        // The bottom bar is 48dp tall and sits 8dp above the card's bottom edge.
        RectF settings = new RectF(rect.left + dp(12), rect.bottom - dp(56), rect.right - dp(12), rect.bottom - dp(8));
        // The list area spans from below the 56dp header to 8dp above the bottom bar.
        RectF copy = new RectF(rect.left + dp(14), rect.top + dp(56), rect.right - dp(14), settings.top - dp(8));
        // at most three suggestions, each measured to the list width
        Iterable candidates = n1.k_2.h1(suggestions, 3);
        ArrayList rows = new ArrayList(n1.m_2.O0(candidates));
        for (Iterator iterator = candidates.iterator(); iterator.hasNext(); ) {
            String item = (String) iterator.next();
            TextLayoutResult measured = buildTextLayout(item, copy.width());
            rows.add(new m1.c_2(item, measured));
        }
        Iterator measureIterator = rows.iterator();
        double contentHeight = 0.0;
        while (measureIterator.hasNext()) {
            contentHeight += ((TextLayoutResult) ((m1.c_2) measureIterator.next()).g).height;
        }
        // Gaps only go between rows, so an empty list gets none instead of a negative height, e.g.
        // three rows give 16dp.
        float gaps = dp(8) * (rows.size() - 1 < 0 ? 0 : rows.size() - 1);
        // Stores how far the rows overrun the list, e.g. three 60dp rows plus 16dp of gaps in a
        // 150dp list give 46dp.
        keyHeight = b2.d_2.i(gaps + (float) contentHeight - copy.height(), 0f);
        // The offset is refitted to the range just computed, because the rows can change between
        // draws.
        scrollOffset = b2.d_2.k(scrollOffset, 0f, keyHeight);
        // listBounds is a separate copy, so it survives clipRect being reset to null after the
        // rows are drawn.
        listBounds = new RectF(copy);
        // clipRect holds the list rectangle only while the rows below are drawn.
        clipRect = copy;
        // This save pairs with the restore after the loop, so the list clip does not reach the
        // close button or bottom bar.
        canvas.save();
        canvas.clipRect(copy);
        // Rows start above the list top by the scroll offset, so scrolling moves every row up
        // together.
        float rowTop = copy.top - scrollOffset;
        for (Iterator cardIterator = rows.iterator(); cardIterator.hasNext(); ) {
            m1.c_2 candidate = (m1.c_2) cardIterator.next();
            String item = (String) candidate.f;
            TextLayoutResult measured = (TextLayoutResult) candidate.g;
            RectF row = new RectF(copy.left, rowTop, copy.right, rowTop + measured.height);
            // skip rows scrolled out of the visible list
            if (row.bottom <= copy.top || row.top >= copy.bottom) {
                // Skipped rows still advance rowTop, otherwise later rows would slide up into
                // their place.
                rowTop = row.bottom + dp(8);
                continue;
            }
            fillRoundRect(canvas, row, dp(16), getCardSoftBg());
            RectF full = new RectF(row.right - dp(64), row.top, row.right, row.bottom);
            // A truncated row gives up its right 64dp to the full-text button, so the text area
            // and that button do not overlap.
            RectF text = new RectF(row.left, row.top, measured.truncated ? full.left : row.right, row.bottom);
            // Nested save so each row's clip and translate are undone before the next row.
            canvas.save();
            canvas.clipRect(text);
            // Centers the layout vertically within the row and indents it 12dp.
            canvas.translate(text.left + dp(12), text.top + (text.height() - measured.layout.getHeight()) / 2f);
            measured.layout.draw(canvas);
            canvas.restore();
            addClippedButton(this, text, new OptionSelectAction(regenerateButton, this, item));
            if (measured.truncated) {
                RectF ellipsis = new RectF(full.left + dp(2), full.centerY() - dp(18), full.right - dp(6), full.centerY() + dp(18));
                fillRoundRect(canvas, ellipsis, dp(18), getCardBg());
                drawCenteredText(canvas, "\u5168\u6587 \u203a", ellipsis, 12f, getWhite(), Paint.Align.CENTER);
                addClippedButton(this, full, new OptionSelectAction(this, item, regenerateButton));
            }
            rowTop = row.bottom + dp(8);
        }
        canvas.restore();
        // Reset right after restore, so controls added below are registered without the list clip.
        clipRect = null;
        // With regenerateButton set, the reference button takes the whole bar; otherwise it takes
        // the right half and the left half holds the regenerate button, with 8dp between them.
        RectF settings2 = regenerateButton ? settings : new RectF(settings.centerX() + dp(4), settings.top, settings.right, settings.bottom);
        if (!regenerateButton) {
            RectF regenerate = new RectF(settings.left, settings.top, settings.centerX() - dp(4), settings.bottom);
            fillRoundRect(canvas, regenerate, dp(24), getCardSoftBg());
            drawCenteredText(canvas, "\u91cd\u65b0\u751f\u6210", regenerate, 14f, getWhite(), Paint.Align.CENTER);
            addButton(this, regenerate, false, false, false, null, null, null, null, null, false, new KeyboardActionSupplier(this, 4), 2046);
        }
        drawCenteredText(canvas, "\u53c2\u8003\u8d44\u6599", settings2, 14f, getMuted(), Paint.Align.CENTER);
        addButton(this, settings2, false, false, false, null, null, null, null, null, false, new KeyboardActionSupplier(this, 5), 2046);
    }
}
