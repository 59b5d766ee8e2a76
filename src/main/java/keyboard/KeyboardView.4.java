package keyboard;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.weike.ime.ime.WeikeInputMethodService;

import anim.AnimationClock;
import common.BoundAction;
import core.StateHandle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class KeyboardView extends View {
    public float dragStartY;
    public boolean animating;
    public float audioLevel;
    public boolean expanded;
    public int itemPage;
    public boolean longPressed;
    public RectF clipBounds;
    public float lastTouchX;
    public int activeTab;
    public float lastTouchY;
    public boolean cursorMode;
    public int activePage;
    public KeyArea pressed;
    public boolean gestureConsumed;
    public VelocityTracker velocityTracker;
    public float scrollOffset;
    public float swipeDistance;
    public boolean dragging;
    public boolean swiping;
    public RectF pressedBounds;
    public StateHandle state;
    public float downX;
    public Integer listener;
    public float downY;
    public final WeikeInputMethodService service;
    public String composingText;
    public String candidateText;
    public boolean capsLock;
    public final Paint paint;
    public final ArrayList keyAreas;
    public InputLanguage language;
    public List defaultItems;
    public String hintText;
    public List englishItems;
    public boolean shifted;
    public final OverScroller scroller;
    public final LinkedHashMap keyCache;
    public final LongPressTask longPressRunner;
    public final AnimationClock animationRunner;
    public String enterLabel;
    public final ValueAnimator expandAnimator;
    public final ValueAnimator pressAnimator;
    public final Vibrator vibrator;
    public final List candidates;

    public final void drawDragHandle(Canvas canvas, float cx, float cy) {
        if (!expanded) {
            drawIconKey(canvas, 2131165304, cx, cy, dp(24), getMuted(), 1.0F);
            return;
        }
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(56, 36, 87, 214));
        float outerRadius = dp(21);
        // The glow radius grows with audioLevel: at 0.5 the outer circle is dp(21) + dp(3) =
        // dp(24).
        canvas.drawCircle(cx, cy, dp(6) * audioLevel + outerRadius, paint);
        paint.setColor(Color.rgb(23, 24, 26));
        float innerRadius = dp(16);
        canvas.drawCircle(cx, cy, dp(4) * audioLevel + innerRadius, paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        drawIconKey(canvas, 2131165304, cx, cy, dp(22), -1, 1.0F);
        // While expanded, this asks for another frame on every draw so the circles follow
        // audioLevel; the collapsed icon requests none.
        postInvalidateOnAnimation();
    }

    public final void drawCandidates(Canvas canvas) {
        float top = dp(62);
        float side = dp(5);
        float gap = dp(7);
        float bottom = contentBottom() - dp(8);
        float rowHeight = dp(34);
        float actionHeight = dp(46);
        // Precondition: candidates is non-empty and activeTab is a valid index, because
        // candidates.get(activeTab) reads it below.
        List candidates = this.candidates;
        int count = candidates.size();
        float tabGap = dp(7);
        float sides = side * 2;
        // count tabs share the width left after both side margins and the count - 1 gaps between
        // them.
        float tabWidth = (getWidth() - sides - (count - 1) * tabGap) / count;
        Iterator iterator = candidates.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            int next = index + 1;
            if (index < 0) {
                n1.l_2.N0();
                throw null;
            }
            String name = (String) ((m1.c_2) entry).f;
            float left = (tabWidth + tabGap) * index + side;
            RectF rect = new RectF(left, top, left + tabWidth, top + rowHeight);
            boolean active = index == activeTab;
            drawKeyBackground(canvas, rect, rect.height() / 2.0F, active ? getAccent() : getKey());
            drawCenteredText(canvas, name, rect, 12.0F, active ? -1 : getMuted(), Paint.Align.CENTER);
            addButton(this, rect, false, false, false, 6, null, null, null, null, false, new IndexedAction(this, index, 0), 2014);
            index = next;
        }
        float pageTop = top + rowHeight + gap;
        float pageBottom = bottom - actionHeight;
        float cellGap = dp(7);
        float cellWidth = (getWidth() - sides - 6 * cellGap) / 7;
        // Four rows with three gaps between them, plus one gap kept above the action row.
        float cellHeight = (pageBottom - gap - pageTop - 3 * cellGap) / 4;
        List items = (List) ((m1.c_2) candidates.get(activeTab)).g;
        // A page holds 28 cells: 7 columns by 4 rows.
        int pageCount = (items.size() + 27) / 28;
        // An empty list gives 0 pages; forcing at least 1 keeps lastPage at 0 so an empty page
        // still draws. For example, 29 items give (29 + 27) / 28 = 2 pages.
        if (pageCount < 1) {
            pageCount = 1;
        }
        int lastPage = pageCount - 1;
        activePage = b2.d_2.l(activePage, 0, lastPage);
        Iterator cells = n1.k_2.h1(n1.k_2.U0(activePage * 28, items), 28).iterator();
        int cell = 0;
        while (cells.hasNext()) {
            Object value = cells.next();
            int nextCell = cell + 1;
            if (cell < 0) {
                n1.l_2.N0();
                throw null;
            }
            String text = (String) value;
            int row = cell / 7;
            float left = (cellWidth + cellGap) * (cell % 7) + side;
            float rowTop = (cellHeight + cellGap) * row + pageTop;
            RectF rect = new RectF(left, rowTop, left + cellWidth, rowTop + cellHeight);
            drawKey(canvas, rect);
            drawFittedText(canvas, text, rect, 24.0F, getWhite(), false);
            addButton(this, rect, false, false, true, null, null, null, null, null, false, new TextAction(this, text, 6), 2030);
            cell = nextCell;
        }
        float actionWidth = dp(76);
        float actionTop = pageBottom + gap;
        RectF backRect = new RectF(side, actionTop, side + actionWidth, bottom);
        drawKey(canvas, backRect);
        drawCenteredText(canvas, "返回键盘", backRect, 13.0F, getWhite(), Paint.Align.CENTER);
        addButton(this, backRect, false, false, false, 6, null, null, null, null, false, new PanelAction(this, 28), 2014);
        RectF rightActionRect = new RectF(getWidth() - side - actionWidth, actionTop, getWidth() - side, bottom);
        drawKey(canvas, rightActionRect);
        drawIconKey(canvas, 2131165295, rightActionRect.centerX(), rightActionRect.centerY(), dp(22), getWhite(), 1.0F);
        addButton(this, rightActionRect, false, true, true, null, null, null, null, null, false, new PanelAction(this, 29), 2026);
        // The page dots and the two halves between the action keys exist only when there is more
        // than one page.
        if (pageCount > 1) {
            float dotsLeft = backRect.right + gap;
            float dotsRight = rightActionRect.left - gap;
            float middle = (dotsLeft + dotsRight) / 2.0F;
            RectF backPage = new RectF(dotsLeft, actionTop, middle, bottom);
            RectF nextPage = new RectF(middle, actionTop, dotsRight, bottom);
            if (activePage > 0) {
                drawIconKey(canvas, 2131165288, dp(18) + dotsLeft, (actionTop + bottom) / 2.0F, dp(16), getMuted(), 1.0F);
            }
            if (activePage < lastPage) {
                drawIconKey(canvas, 2131165289, dotsRight - dp(18), (actionTop + bottom) / 2.0F, dp(16), getMuted(), 1.0F);
            }
            float dotGap = dp(12);
            // Starts the dots so the row is centred on middle: with 3 pages and a 12dp gap the
            // first dot sits 12dp left of middle and the last 12dp right.
            float dotX = middle - lastPage * dotGap / 2.0F;
            float dotY = (actionTop + bottom) / 2.0F;
            Paint paint = this.paint;
            paint.setStyle(Paint.Style.FILL);
            for (int page = 0; page < pageCount; page++) {
                paint.setColor(page == activePage ? getAccent() : getMuted());
                canvas.drawCircle(dotX, dotY, page == activePage ? dp(4) : dp(3), paint);
                dotX += dotGap;
            }
            addButton(this, backPage, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 0), 2014);
            addButton(this, nextPage, false, false, false, 6, null, null, null, null, false, new IndexedAction(this, pageCount, 1), 2014);
        }
    }

    public final void drawPagedItems(Canvas canvas) {
        List items;
        if (language == InputLanguage.ENGLISH) {
            items = englishItems;
        } else {
            items = defaultItems;
        }
        float top = dp(58);
        // Showing the pinyin strip pushes the grid down 40dp, which leaves fewer rows per page.
        float pinyinTop = (isPinyinVisible() ? dp(40) : 0.0F) + top;
        float gap = dp(7);
        float cellWidth = (getWidth() - dp(10) - 3 * gap) / 4;
        float cellHeight = dp(48);
        float listBottom = contentBottom() - dp(54);
        float rowStep = cellHeight + gap;
        // Whole rows only, truncated toward zero. For example, 220dp of height and a 55dp row step
        // give 4 rows, so 16 items per page; at least one row is always used.
        int rowsPerPage = (int) ((listBottom - pinyinTop) / rowStep);
        int itemsPerPage = (rowsPerPage < 1 ? 1 : rowsPerPage) * 4;
        // Rounds up, so 17 items at 16 per page make 2 pages.
        int maxPage = (items.size() + itemsPerPage - 1) / itemsPerPage;
        if (maxPage < 1) {
            maxPage = 1;
        }
        int lastPage = maxPage - 1;
        int index = 0;
        itemPage = b2.d_2.l(itemPage, 0, lastPage);
        for (Object value : n1.k_2.h1(n1.k_2.U0(itemPage * itemsPerPage, items), itemsPerPage)) {
            int next = index + 1;
            if (index < 0) {
                n1.l_2.N0();
                throw null;
            }
            PanelItem item = (PanelItem) value;
            int row = index / 4;
            float left = (cellWidth + gap) * (index % 4) + dp(5);
            float rowTop = row * rowStep + pinyinTop;
            RectF rect = new RectF(left, rowTop, left + cellWidth, rowTop + cellHeight);
            drawKey(canvas, rect);
            drawFittedText(canvas, item.name, rect, 17.0F, getWhite(), true);
            addButton(this, rect, false, false, true, null, null, null, null, null, false, new BoundAction(13, this, item), 2030);
            index = next;
        }
        float prevLeft = dp(5);
        float prevRight = getWidth() / 3.0F - dp(4);
        float prevBottom = contentBottom() - dp(5);
        RectF prevRect = new RectF(prevLeft, listBottom, prevRight, prevBottom);
        float twoThirds = getWidth() * 2.0F / 3.0F;
        float nextLeft = dp(4) + twoThirds;
        float nextRight = getWidth() - dp(5);
        float nextBottom = contentBottom() - dp(5);
        RectF nextRect = new RectF(nextLeft, listBottom, nextRight, nextBottom);
        drawKey(canvas, prevRect);
        drawKey(canvas, nextRect);
        int prevColor = itemPage > 0 ? getWhite() : getMuted();
        Paint.Align align = Paint.Align.CENTER;
        drawCenteredText(canvas, "上一页", prevRect, 14.0F, prevColor, align);
        drawCenteredText(canvas, "下一页", nextRect, 14.0F, itemPage < lastPage ? getWhite() : getMuted(), align);
        float pageBottom = contentBottom() - dp(5);
        RectF pageRect = new RectF(prevRect.right, listBottom, nextRect.left, pageBottom);
        // The page label is 1-based, while itemPage counts from 0.
        drawCenteredText(canvas, itemPage + 1 + " / " + maxPage, pageRect, 13.0F, getMuted(), align);
        // Previous and next are always drawn, muted at the ends, but only become buttons when
        // there is a page in that direction.
        if (itemPage > 0) {
            addButton(this, prevRect, false, false, false, null, null, null, null, null, false, new PanelAction(this, 26), 2046);
        }
        if (itemPage < lastPage) {
            addButton(this, nextRect, false, false, false, null, null, null, null, null, false, new PanelAction(this, 27), 2046);
        }
    }

    public final void drawPreviewPopup(Canvas canvas) {
        KeyArea key = pressed;
        if (key == null) {
            return;
        }
        String label = key.preview;
        if (label == null) {
            return;
        }
        // The popup shows only for a key that has preview text, while no drag or consumed gesture
        // is under way, and only when clipBounds matches that key's rect.
        if (!gestureConsumed && !dragging) {
            RectF clip = clipBounds;
            if (clip == null) {
                return;
            }
            RectF rect = key.rect;
            if (!rectsMatch(clip, rect)) {
                return;
            }
            float height = rect.height();
            float popupHeight = dp(22) + height;
            Paint paint = this.paint;
            // paint is shared by every draw call, so this text size, typeface and alignment stay
            // set for whatever draws next.
            paint.setTextSize(sp(28));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Paint.Align.CENTER);
            float textWidth = paint.measureText(label);
            float width = rect.width();
            // The popup is at least 18dp wider than the key, or wider still when the label plus
            // 26dp of padding needs more room.
            float popupWidth = Math.max(dp(18) + width, dp(26) + textWidth);
            // Keep the popup inside the view horizontally and below its top edge.
            float left = b2.d_2.k(rect.centerX() - popupWidth / 2.0F, dp(2), b2.d_2.i(getWidth() - dp(2) - popupWidth, dp(2)));
            // The popup sits 10dp above the key.
            float popupTop = b2.d_2.i(rect.top - dp(10) - popupHeight, dp(2));
            RectF popup = new RectF(left, popupTop, popupWidth + left, popupHeight + popupTop);
            drawKeyBackground(canvas, popup, dp(12), getKey());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(getCardStroke());
            canvas.drawRoundRect(popup, dp(12), dp(12), paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getWhite());
            float centerY = popup.centerY();
            float ascent = paint.ascent();
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // vertically on the popup rather than putting the baseline at the centre.
            float baseline = centerY - (paint.descent() + ascent) / 2.0F;
            canvas.drawText(label, popup.centerX(), baseline, paint);
        }
    }

    public final void drawKeyboard(Canvas canvas, boolean isNineKey) {
        // While the nine-key layout animates, only the transition is drawn and no key buttons are
        // registered.
        if (isNineKey && animating) {
            drawTransition(canvas, bottomBarHeight());
            return;
        }
        if (!isNineKey) {
            float top = dp(62);
            float gap = dp(7);
            float side = dp(5);
            float indexHeight = dp(44);
            float available = contentBottom() - top - gap - dp(8) - indexHeight;
            float keyHeight = (available - gap * 3) / 4.0F;
            // Ten keys and nine gaps fill the row between the side margins.
            float keyWidth = (getWidth() - side * 2 - gap * 9) / 10.0F;
            drawLetterKeys(canvas, "qwertyuiop", top, keyHeight, false, side, keyWidth);
            // Nine keys and eight gaps, centred in the view.
            drawLetterKeys(canvas, "asdfghjkl", top + keyHeight + gap, keyHeight, false, (getWidth() - (8 * gap + keyWidth * 9)) / 2.0F, keyWidth);
            float rowStep = keyHeight + gap;
            drawLetterRows(canvas, rowStep * 2 + top, keyHeight, false, keyWidth);
            float startY = rowStep * 3 + top;
            float gapX = dp(7);
            float left = dp(5);
            // The mode and symbol keys are each one and a half keys plus half a gap wide.
            float modeWidth = gapX / 2.0F + 1.5F * keyWidth;
            float endY = startY + keyHeight;
            RectF modeRect = new RectF(left, startY, left + modeWidth, endY);
            float symbolLeft = modeRect.right + gapX;
            RectF symbolRect = new RectF(symbolLeft, startY, symbolLeft + modeWidth, endY);
            // Enter is two keys plus one gap wide and is anchored to the right margin.
            float enterLeft = getWidth() - left - (keyWidth * 2 + gapX);
            float enterRight = getWidth() - left;
            RectF enterRect = new RectF(enterLeft, startY, enterRight, endY);
            float spaceLeft = symbolRect.right + gapX;
            RectF spaceRect = new RectF(spaceLeft, startY, modeWidth + spaceLeft, endY);
            float splitLeft = spaceRect.right + gapX;
            float splitRight = enterRect.left - gapX;
            // The split space takes whatever width is left between the space key and enter, so it
            // absorbs any rounding in the widths above.
            RectF splitSpaceRect = new RectF(splitLeft, startY, splitRight, endY);
            drawKeyBackground(canvas, modeRect, dp(10), isPressed(modeRect) ? getPressedKey() : getSpecialKey());
            drawKey(canvas, symbolRect);
            drawKey(canvas, spaceRect);
            drawKey(canvas, splitSpaceRect);
            drawKeyBackground(canvas, enterRect, dp(10), isPressed(enterRect) ? getPressedKey() : getAccent());
            int white = getWhite();
            Paint.Align align = Paint.Align.CENTER;
            drawCenteredText(canvas, "123", modeRect, 18.0F, white, align);
            drawIconKey(canvas, 2131165310, symbolRect.centerX(), symbolRect.centerY(), dp(22), getWhite(), 1.0F);
            drawCenteredText(canvas, "符", spaceRect, 18.0F, getWhite(), align);
            drawCenteredText(canvas, "空格", splitSpaceRect, 18.0F, getWhite(), align);
            String enterText = enterLabel.toLowerCase(Locale.ROOT);
            drawCenteredText(canvas, enterText, enterRect, 18.0F, -1, align);
            addButton(this, modeRect, false, false, false, null, null, null, null, null, false, new KeyAction(this, 1), 2014);
            addButton(this, symbolRect, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 2), 2014);
            addButton(this, spaceRect, false, false, false, 6, null, null, null, null, false, new KeyAction(this, 3), 2014);
            addButton(this, splitSpaceRect, false, false, true, null, new KeyAction(this, 4), null, new KeyAction(this, 5), null, false,
                    new KeyAction(this, 6), 1710);
            addButton(this, enterRect, false, false, true, null, new KeyAction(this, 7), null, null, null, false, new KeyAction(this, 8), 1966);
            // The return bar starts below four key rows and four gaps.
            drawReturnBar(canvas, top + keyHeight * 4 + gap * 4, side, false);
            return;
        }
        float barHeight = bottomBarHeight();
        float rowGap = dp(6);
        float available = contentBottom() - barHeight - dp(8) - dp(8);
        // Five rows with four gaps fill the height between the bar and the 8dp margins.
        float keyHeight = (available - rowGap * 4) / 5.0F;
        float side = dp(5);
        float keyGap = dp(4);
        float keyWidth = (getWidth() - side * 2 - keyGap * 9) / 10.0F;
        drawNumberKeys(canvas, barHeight, keyHeight, side, keyWidth);
        drawLetterKeys(canvas, "qwertyuiop", barHeight + keyHeight + rowGap, keyHeight, isNineKey, side, keyWidth);
        // This uses the same 4dp as keyGap so the nine-key middle row lines up with the row above.
        float middleRowWidth = dp(4) * 8 + keyWidth * 9;
        float rowStep = keyHeight + rowGap;
        drawLetterKeys(canvas, "asdfghjkl", 2 * rowStep + barHeight, keyHeight, isNineKey, (getWidth() - middleRowWidth) / 2.0F, keyWidth);
        drawLetterRows(canvas, 3 * rowStep + barHeight, keyHeight, isNineKey, keyWidth);
        drawBottomRow(canvas, rowStep * 4 + barHeight, keyHeight, isNineKey, keyWidth);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing both runnables stops a pending animation frame or long press from firing after
        // the view has left the window.
        removeCallbacks(animationRunner);
        removeCallbacks(longPressRunner);
        state = null;
        listener = null;
        pressed = null;
        clipBounds = null;
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        // The tracker is cleared after recycling so that no later gesture uses a recycled
        // instance.
        this.velocityTracker = null;
    }
}
