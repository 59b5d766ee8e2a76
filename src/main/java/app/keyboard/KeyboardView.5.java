package app.keyboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.OverScroller;

import com.weike.ime.ime.WeikeInputMethodService;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class KeyboardView extends View {
    public boolean longPressTriggered;
    public float keyHeight;
    public int currentPage;
    public float scrollOffset;
    public long downTime;
    public float lastTouchX;
    public float lastTouchY;
    public final WeikeInputMethodService inputService;
    public final ArrayList candidates;
    public String enterLabel;
    public boolean animating;
    public final OverScroller scroller;
    public String composingText;
    public InputLanguage currentLanguage;
    public final long longPressDelay;

    public final void drawCandidatePage(android.graphics.Canvas canvas) {
        float candidateH = dp(62);
        float gap = dp(7);
        float keyTop = candidateH + gap;
        float bottom = (getContentBottom() - keyTop - dp(8)) - dp(44);
        // Four rows (three symbol rows plus the bottom row) share the height, with three gaps
        // between them. This is a local variable and leaves the keyHeight field unchanged.
        float keyHeight = (bottom - gap * 3) / 4f;
        float horizontal = dp(5);
        // Ten keys, nine dp(7) gaps and two dp(5) margins share the width. If dp(n) gives n units,
        // a width of 360 makes each key (360 - 10 - 63) / 10 = 28.7 wide.
        float keyWidth = (getWidth() - horizontal * 2 - dp(7) * 9) / 10f;

        // Symbol pages depend on the current input language
        List commonPage = SymbolPages.COMMON_PAGE;
        // The symbol pages depend on the language ordinal. Ordinal 0 puts COMMON_PAGE second,
        // ordinal 1 puts it first, and ordinal 2 does not use it. Every other page has three rows
        // of ten symbols.
        int ordinal = this.currentLanguage.ordinal();
        java.util.List pages;
        if (ordinal == 0) {
            pages = CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"\uff0c", "\u3002", "\uff1f",
                    "\uff01", "\u3001", "\uff1b", "\uff1a", "\u2026", "\u2014\u2014", "\uff5e"}),
                    CollectionsKt.listOf(new String[]{"\uff08", "\uff09", "\u3010", "\u3011", "\u300a", "\u300b", "\u201c",
                    "\u201d", "\u2018", "\u2019"}),
                    CollectionsKt.listOf(new String[]{"\uffe5", "%", "\uff0b", "\uff0d", "\u00d7", "\u00f7", "\uff1d", "\u00b7",
                    "\u2103", "\u00b0"})}), commonPage,
                    CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"\u300c", "\u300d", "\u300e", "\u300f", "\u3014",
                    "\u3015", "\u3008", "\u3009", "\uff3b", "\uff3d"}),
                    CollectionsKt.listOf(new String[]{"#", "@", "&", "*", "_", "/", "\\", "|", "<", ">"}),
                    CollectionsKt.listOf(new String[]{"\u2192", "\u2190", "\u2191", "\u2193", "\u221a", "\u00d7", "\u00a9",
                    "\u00ae", "\u2122", "\u2022"})})});
        } else if (ordinal == 1) {
            pages = CollectionsKt.listOf(new List[]{commonPage,
                    CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"@", "#", "$", "%", "&", "*", "-", "+", "=", "_"}),
                    CollectionsKt.listOf(new String[]{"!", "?", ",", ".", ":", ";", "'", "\"", "(", ")"}),
                    CollectionsKt.listOf(new String[]{"/", "\\", "[", "]", "{", "}", "<", ">", "~", "|"})}),
                    CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"^", "`", "\u00b7", "\u2022", "\u221a", "\u03c0",
                    "\u00f7", "\u00d7", "\u00b1", "\u00a7"}),
                    CollectionsKt.listOf(new String[]{"\u20ac", "\u00a3", "\u00a5", "\u00a2", "\u00a9", "\u00ae", "\u2122",
                    "\u00b0", "\u2103", "\u2116"}),
                    CollectionsKt.listOf(new String[]{"\u2264", "\u2265", "\u2260", "\u2248", "\u221e", "\u2030", "\u2192",
                    "\u2190", "\u2191", "\u2193"})})});
        } else if (ordinal == 2) {
            pages = CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"+", "-", "\u00d7", "\u00f7",
                    "=", "%", "\u2030", "\u00b1", ".", ","}),
                    CollectionsKt.listOf(new String[]{"(", ")", "/", ":", "\uffe5", "$", "\u20ac", "\u00a3", "\u00a5",
                    "\u00a2"}),
                    CollectionsKt.listOf(new String[]{"<", ">", "\u2264", "\u2265", "\u2260", "\u2248", "\u00b0", "\u2103",
                    "\u33a1", "\u33a5"})}),
                    CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"\u5e74", "\u6708", "\u65e5", "\u65f6", "\u5206",
                    "\u79d2", "\u5929", "\u5468", "\u5143", "\u89d2"}),
                    CollectionsKt.listOf(new String[]{"\u4e2a", "\u4ef6", "\u5957", "\u6b21", "\u4eba", "\u4f4d", "\u53f0",
                    "\u4efd", "\u7bb1", "\u5305"}),
                    CollectionsKt.listOf(new String[]{"\u7c73", "\u5398", "\u6beb", "\u514b", "\u65a4", "\u5428", "\u5347",
                    "\u4e07", "\u4ebf", "\u6298"})}),
                    CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}),
                    CollectionsKt.listOf(new String[]{"\u00b2", "\u00b3", "\u00bd", "\u00bc", "\u00be", "\u221a", "\u03c0",
                    "\u221e", "\u2211", "\u220f"}),
                    CollectionsKt.listOf(new String[]{"[", "]", "{", "}", "#", "\u2116", "\u2031", "\u2103", "\u2109",
                    "\u03a9"})})});
        } else {
            // Any ordinal above 2 ends up here, so a new InputLanguage constant needs its own
            // branch or this method throws.
            throw new NoWhenBranchMatchedException();
        }
        // Clamping writes back to the field, so a page index left over from a language with more
        // pages lands on the last valid page. pages must not be empty: with size 0 the range would
        // be 0..-1, and coerceIn throws when its maximum is below its minimum.
        this.currentPage = RangesKt.coerceIn(this.currentPage, 0, pages.size() - 1);
        java.util.List page = (java.util.List) pages.get(this.currentPage);
        int ri = 0;

        for (java.lang.Object __tmpRow : (java.lang.Iterable) page) {
            java.util.List row = (java.util.List) __tmpRow;
            float rowTop = candidateH + ri * (keyHeight + gap);
            float keyGap = dp(7);
            float rowW = row.size() * keyWidth + keyGap * (row.size() - 1);
            // Each row is centred, so a row shorter than ten keys is inset equally on both sides.
            // A full row of ten lines up with the margins.
            float startX = (getWidth() - rowW) / 2f;

            int ci = 0;
            for (java.lang.Object __tmpKey : (java.lang.Iterable) row) {
                java.lang.String key = (java.lang.String) __tmpKey;
                float left = startX + ci * (keyWidth + keyGap);
                RectF r = new RectF(left, rowTop, left + keyWidth, rowTop + keyHeight);
                drawKey(canvas, r);
                drawCenteredText(canvas, key, r, 18, getWhite(), android.graphics.Paint.Align.CENTER);
                addButton(this, r, false, false, true, null, null, null, null, key, false,
                        new CandidateClickAction(this, key, 3), 1518);
                ci++;
            }
            ri++;
        }

        // Bottom row
        float leftRowTop = candidateH + 3 * (keyHeight + gap);
        // right is two keys plus one gap wide and sits against the right margin. globe (dp(43))
        // and picker are placed relative to its left edge.
        float rightRowW = keyWidth * 2 + dp(7);
        float enterW = dp(44);
        RectF right = new RectF(getWidth() - horizontal - rightRowW, leftRowTop,
                getWidth() - horizontal, leftRowTop + keyHeight);
        RectF globe = new RectF(right.left - dp(7) - dp(43), leftRowTop,
                right.left - dp(7), leftRowTop + keyHeight);
        RectF space = new RectF(horizontal, leftRowTop,
                horizontal + rightRowW + dp(7) + enterW, leftRowTop + keyHeight);
        // picker gets whatever width is left between space and globe, so it is the only bottom key
        // that shrinks as the view narrows.
        RectF picker = new RectF(space.right + dp(7), leftRowTop,
                globe.left - dp(7), leftRowTop + keyHeight);
        drawKey(canvas, space);
        drawKey(canvas, picker);
        drawKey(canvas, globe);
        drawKeyBackground(canvas, right, dp(10), (isKeyPressed(right) ? getPressedKey() : getAccent()));
        // The label is one-based: currentPage 0 of three pages shows "1/3".
        java.lang.String pageLabel = String.valueOf(this.currentPage + 1) + "/" + String.valueOf(pages.size());
        drawCenteredText(canvas, pageLabel, space, 16, getWhite(), android.graphics.Paint.Align.CENTER);
        drawIconKey(canvas, 2131165288, space.left + dp(24), space.centerY(), dp(20), getWhite(), 1f);
        drawIconKey(canvas, 2131165289, space.right - dp(24), space.centerY(), dp(20), getWhite(), 1f);
        drawCenteredText(canvas, "空格", picker, 18, getWhite(), android.graphics.Paint.Align.CENTER);
        drawIconKey(canvas, 2131165295, globe.centerX(), globe.centerY(), dp(23), getWhite(), 1f);
        drawIconKey(canvas, 2131165305, right.centerX(), right.centerY(), dp(21), -1, 1f);
        // Only the outer thirds of space get buttons: the left one cycles pages with argument 0
        // and the right one with 1. The middle third, which shows pageLabel, registers nothing.
        float pad = space.width() / 3f;
        RectF leftThird = new RectF(space.left, space.top, space.left + pad, space.bottom);
        RectF rightThird = new RectF(space.right - pad, space.top, space.right, space.bottom);
        addButton(this, leftThird, false, false, false, 6, null, null, null, null, false,
                new CandidateCycler(this, pages, 0), 2014);
        addButton(this, rightThird, false, false, false, 6, null, null, null, null, false,
                new CandidateCycler(this, pages, 1), 2014);
        addButton(this, picker, false, false, true, null, null, null, null, null, false,
                new ControlKeyAction(this, 17), 2030);
        addButton(this, globe, false, true, true, null, null, null, null, null, false,
                new ControlKeyAction(this, 18), 2026);
        addButton(this, right, false, false, true, null, new ControlKeyAction(this, 19), null, null, null, false,
                new ControlKeyAction(this, 20), 1966);
        // The return bar starts just below the fourth row, at the same pitch as the rows above.
        drawReturnBar(canvas, candidateH + 4 * (keyHeight + gap), horizontal, true);
    }
}
