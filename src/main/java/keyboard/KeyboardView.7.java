package keyboard;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.weike.ime.ime.WeikeInputMethodService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import polish.PolishStyles;

public final class KeyboardView extends View {
    public float inputMaxScroll;
    public boolean altLayout;
    public int cursorIndex;
    public boolean dragging;
    public float touchDownX;
    public float touchDownY;
    public boolean longPressed;
    public float lastTouchY;
    public RectF styleStripBounds;
    public float styleScroll;
    public float styleMaxScroll;
    public boolean polishing;
    public VelocityTracker velocityTracker;
    public float flingVelocity;
    public boolean animating;
    public String panelMode;
    public RectF cardBounds;
    public float animatedValue;
    public Integer keyCache;
    public float dragOffset;
    public RectF inputBounds;
    public float tabScroll;
    public StaticLayout textLayout;
    public float tabMaxScroll;
    public float inputScroll;
    public final WeikeInputMethodService inputService;
    public String title;
    public String enterLabel;
    public String selectedStyle;
    public boolean localAssistant;
    public final Paint paint;
    public final ArrayList buttons;
    public final Bitmap iconBitmap;
    public InputMode inputMode;
    public String composing;
    public List pinyinCandidates;
    public List candidateTabs;
    public String selectedTab;
    public String hintText;
    public final OverScroller scroller;
    public String inputText;
    public boolean cursorMoved;
    public String lastText;
    public int lastCursor;
    public String lastPressedLabel;
    public InputLanguage currentLanguage;
    public boolean caps;
    public List polishResults;
    public List overlayCandidates;
    public final ValueAnimator animator;
    public final ValueAnimator scrollAnimator;

    public final void drawInputPanel(Canvas canvas, String errorMessage) {
        // While polishing, only this loading card is drawn. No input box, chips or keys are drawn
        // or registered as buttons.
        if (polishing) {
            // Loading card shown while the text is being processed.
            float cardLeft = dp(5);
            float cardTop = dp(56);
            float cardRight = getWidth() - dp(5);
            float cardBottom = getContentBottom() - dp(10);
            RectF card = new RectF(cardLeft, cardTop, cardRight, cardBottom);
            drawKeyBackground(canvas, card, dp(16), getCardBg());
            float badgeLeft = getWidth() / 2.0F - dp(55);
            float badgeTop = dp(58) + card.top;
            float badgeRight = dp(55) + getWidth() / 2.0F;
            float badgeBottom = dp(168) + card.top;
            drawGradientRoundRect(canvas, new RectF(badgeLeft, badgeTop, badgeRight, badgeBottom), dp(55),
                    Color.rgb(23, 24, 26), Color.rgb(67, 68, 70));
            Paint.Align center = Paint.Align.CENTER;
            drawTextAligned(this, canvas, "\u2728", getWidth() / 2.0F, dp(126) + card.top, 34.0F, -1, center, true, 256);
            String status = localAssistant ? "\u6b63\u5728\u6574\u7406\u4e1a\u52a1\u8d44\u6599..." : "AI\u6b63\u5728\u4f18\u5316...";
            drawTextAligned(this, canvas, status, getWidth() / 2.0F, dp(215) + card.top, 18.0F, getAccent(), center, true, 256);
            String hint = localAssistant ? "\u672c\u5730\u8d44\u6599\u52a9\u624b\uff0c\u4e0d\u8c03\u7528\u6a21\u578b"
                    : "\u6b63\u5728\u8fde\u63a5\u5927\u6a21\u578b\uff0c\u8bf7\u7a0d\u5019";
            drawTextAligned(this, canvas, hint, getWidth() / 2.0F, dp(245) + card.top, 13.0F, Color.rgb(67, 68, 70), center, false, 384);
            return;
        }
        String mode = this.panelMode;
        // A null panelMode skips this branch. Any mode starting with "polish" replaces the whole
        // panel.
        if (mode != null && mode.startsWith("polish")) {
            drawModelCard(canvas);
            return;
        }
        // Non-empty results take over the panel before the input card is built.
        if (!polishResults.isEmpty()) {
            drawSuggestionCard(canvas, polishResults, true);
            return;
        }
        float cardLeft = dp(6);
        float cardTop = dp(60);
        float cardRight = getWidth() - dp(6);
        float cardBottom = dp(188);
        RectF card = new RectF(cardLeft, cardTop, cardRight, cardBottom);
        drawKeyBackground(canvas, card, dp(15), getCardBg());

        // The composing text is shown at the cursor position inside the typed text.
        int cursor = Math.min(Math.max(cursorIndex, 0), inputText.length());
        String before = inputText.substring(0, cursor);
        String composingPart = this.composing;
        String after = inputText.substring(cursor);
        String text = before + composingPart + after;
        RectF textBounds = new RectF(dp(12) + card.left, dp(8) + card.top, card.right - dp(94), dp(52) + card.top);
        // The caret sits after the composing text. For example, inputText "abc", cursor 1 and
        // composing "xy" give the text "axybc" with the caret at 3.
        int caret = this.composing.length() + cursor;
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Text that is blank but not empty is still shown as typed, only in grey.
        textPaint.setColor(text.isBlank() ? Color.rgb(117, 117, 117) : getWhite());
        textPaint.setTextSize(scaledSize(13));
        textPaint.setTypeface(Typeface.DEFAULT);
        String shown;
        if (text.length() == 0) {
            shown = "\u8f93\u5165\u60f3\u8bf4\u7684\u8bdd";
        } else {
            shown = text;
        }
        int layoutWidth = (int) textBounds.width();
        // StaticLayout needs a positive width, and a very narrow view would make the box width 0
        // or negative, so it is raised to at least 1.
        StaticLayout layout = StaticLayout.Builder.obtain(shown, 0, shown.length(), textPaint, layoutWidth < 1 ? 1 : layoutWidth)
                .setIncludePad(false)
                .setLineSpacing(dp(2), 1.0F).build();
        textLayout = layout;
        inputBounds = new RectF(textBounds);
        inputMaxScroll = Math.max(layout.getHeight() - textBounds.height(), 0.0F);
        // cursorMoved is set only when the text or caret changed since the last draw. Later
        // redraws therefore keep a scroll position the user set by hand, instead of snapping back
        // to the caret.
        if (!text.equals(lastText) || caret != lastCursor) {
            cursorMoved = true;
        }
        lastText = text;
        lastCursor = caret;
        int caretOffset = Math.min(Math.max(caret, 0), text.length());
        int caretLine = layout.getLineForOffset(caretOffset);
        float lineTop = layout.getLineTop(caretLine);
        float lineBottom = layout.getLineBottom(caretLine);
        // After a change, scroll so that the caret line is visible.
        if (cursorMoved) {
            // Scrolling is minimal. The offset changes only when the caret line lies above or
            // below the visible window, and then just far enough to show that line.
            if (lineTop < this.inputScroll) {
                this.inputScroll = lineTop;
            }
            if (lineBottom > textBounds.height() + this.inputScroll) {
                this.inputScroll = lineBottom - textBounds.height();
            }
            cursorMoved = false;
        }
        // The offset is clamped after the caret adjustment because deleted text can shrink
        // inputMaxScroll below the previous offset.
        this.inputScroll = Math.min(Math.max(this.inputScroll, 0.0F), inputMaxScroll);
        canvas.save();
        canvas.clipRect(textBounds);
        canvas.translate(textBounds.left, textBounds.top - this.inputScroll);
        layout.draw(canvas);
        // The placeholder gets no caret. The caret is drawn only over real text.
        if (text.length() > 0) {
            // caretX is kept between 1dp and 2dp short of the box width so the 2dp stroke is not
            // clipped at either edge.
            float caretX = Math.min(Math.max(layout.getPrimaryHorizontal(caretOffset), dp(1)), textBounds.width() - dp(2));
            // This reuses the shared paint, so its colour and stroke width stay changed for later
            // drawing.
            Paint caretPaint = this.paint;
            caretPaint.setColor(getAccent());
            caretPaint.setStrokeWidth(dp(2));
            canvas.drawLine(caretX, lineTop, caretX, lineBottom, caretPaint);
        }
        canvas.restore();

        RectF optimizeButton = new RectF(card.right - dp(82), dp(8) + card.top, card.right - dp(12), dp(52) + card.top);
        drawGradientRoundRect(canvas, optimizeButton, dp(15), Color.rgb(67, 68, 70), Color.rgb(23, 24, 26));
        drawTextAligned(this, canvas, "\u2728 \u4f18\u5316", optimizeButton.centerX(), dp(4) + optimizeButton.centerY(), 12.0F, -1,
                Paint.Align.CENTER, true, 256);
        addButtonDefaults(this, optimizeButton, false, false, false, 16, null, null, null, null, false,
                new KeyboardAction(this, 15), 2014);
        if (errorMessage != null && !errorMessage.isBlank()) {
            RectF errorBounds = new RectF(dp(15) + card.left, dp(54) + card.top, card.right - dp(15), dp(76) + card.top);
            drawEllipsizedText(canvas, errorMessage, errorBounds, 11.0F, Color.rgb(220, 70, 92));
        }

        // Horizontally scrollable strip of style chips.
        float stripTop = dp(78) + card.top;
        float chipWidth = dp(80);
        float chipGap = dp(7);
        List styles = PolishStyles.all;
        RectF strip = new RectF(dp(8) + card.left, stripTop, card.right - dp(8), dp(44) + stripTop);
        styleStripBounds = strip;
        float stripPadding = dp(14);
        float chipStep = chipWidth + chipGap;
        // The content width is chip count times 87dp plus 14dp. With 5 styles that is 449dp, so a
        // 300dp strip scrolls at most 149dp. The value is 0 when everything fits.
        float maxScroll = styleMaxScroll = Math.max(styles.size() * chipStep + stripPadding - strip.width(), 0.0F);
        styleScroll = Math.min(Math.max(styleScroll, 0.0F), maxScroll);
        canvas.save();
        canvas.clipRect(strip);
        int index = 0;
        for (Object item : styles) {
            String style = (String) item;
            // Chips start 12dp into the card, which is 4dp inside the strip's own 8dp inset.
            float chipLeft = index * chipStep + (dp(12) + card.left) - styleScroll;
            RectF chip = new RectF(chipLeft, stripTop, chipLeft + chipWidth, dp(44) + stripTop);
            boolean selected = Objects.equals(style, this.selectedStyle);
            RectF chipBackground = new RectF(chip.left, dp(3) + chip.top, chip.right, chip.bottom - dp(3));
            drawKeyBackground(canvas, chipBackground, dp(19), selected ? getAccent() : getCardSoftBg());
            drawCenteredText(canvas, style, chip, 12.0F, selected ? -1 : getWhite(), Paint.Align.CENTER);
            RectF hitArea = new RectF(chip);
            // intersect trims the hit area to the strip. A chip scrolled fully out of view
            // registers no button.
            if (hitArea.intersect(strip)) {
                addButtonDefaults(this, hitArea, false, false, false, null, null, null, null, null, false,
                        new KeyboardLabelAction(this, style, 5), 2046);
            }
            index++;
        }
        canvas.restore();
        if (isPinyinVisible()) {
            drawCandidateTabs(canvas);
            drawCandidates(canvas, pinyinCandidates, false, inputService::chooseCandidate);
        }

        // In voice mode the keys move down by the candidate bar height to make room for it.
        float keysTop = dp(200) + (inputMode == InputMode.VOICE ? getCandidateBarHeight() : 0.0F);
        boolean shifted = caps;
        if (shifted && altLayout) {
            drawKeyboard(canvas, keysTop);
        } else {
            float rowGap = dp(6);
            float rowsHeight = getContentBottom() - keysTop - dp(8) - dp(8);
            // Five rows share four gaps. For example, 300dp of row space gives (300 - 24) / 5 =
            // 55.2dp per row.
            float rowHeight = (rowsHeight - rowGap * 4) / 5.0F;
            float sideMargin = dp(5);
            float keyGap = dp(4);
            // Ten keys and nine 4dp gaps fill the width inside the 5dp side margins.
            float keyWidth = (getWidth() - sideMargin * 2 - keyGap * 9) / 10.0F;
            drawNumberKeys(canvas, keysTop, rowHeight, sideMargin, keyWidth);
            drawLetterKeys(canvas, "qwertyuiop", keysTop + rowHeight + rowGap, rowHeight, shifted, sideMargin, keyWidth);
            // The nine-key row is centered.
            float middleRowWidth = dp(4) * 8 + keyWidth * 9;
            float rowStep = rowHeight + rowGap;
            drawLetterKeys(canvas, "asdfghjkl", rowStep * 2 + keysTop, rowHeight, shifted, (getWidth() - middleRowWidth) / 2.0F, keyWidth);
            drawLetterRows(canvas, 3 * rowStep + keysTop, rowHeight, shifted, keyWidth);
            drawBottomRow(canvas, rowStep * 4 + keysTop, rowHeight, shifted, keyWidth);
        }
    }

    public final void drawReturnBar(Canvas canvas, float top, float margin, boolean showTarget) {
        float bottom = dp(44) + top;
        float centerY = (top + bottom) / 2.0F;
        // This is one fifth of the width left after the margins and four 7dp gaps. Only the right
        // button uses it.
        float buttonWidth = (getWidth() - 2 * margin - dp(7) * 4) / 5.0F;
        RectF backArea = new RectF(margin, top, dp(116) + margin, bottom);
        drawIconKey(canvas, 2131165288, dp(16) + backArea.left, centerY, dp(24), getMuted(), 1.0F);
        String label = "\u8fd4\u56de\u62fc\u97f3";
        if (showTarget) {
            // The label changes only when showTarget is true. Ordinal 0 keeps the default label,
            // and any ordinal above 2 throws.
            int ordinal = currentLanguage.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    label = "\u8fd4\u56de\u6570\u5b57";
                } else {
                    label = "\u8fd4\u56de\u82f1\u6587";
                }
            }
        }
        drawTextAligned(this, canvas, label, dp(34) + backArea.left, dp(5) + centerY, 14.0F, getMuted(), Paint.Align.LEFT, false, 384);
        addButtonDefaults(this, backArea, false, false, false, 6, null, null, null, null, false,
                new KeyboardToggleAction(showTarget, this, 3), 2014);
        RectF rightButton = new RectF(getWidth() - margin - buttonWidth, top, getWidth() - margin, bottom);
        drawDragHandle(canvas, rightButton.centerX(), centerY);
        addButtonDefaults(this, rightButton, false, false, false, 6, null, null, null, null, false,
                new KeyboardAction(this, 27), 2014);
    }

    public final void drawCandidateTabs(Canvas canvas) {
        float top;
        // In voice mode the tabs sit 200dp down. Otherwise they sit at the top of the view.
        if (inputMode == InputMode.VOICE) {
            top = dp(200);
        } else {
            top = 0.0F;
        }
        // The first, empty tab stands for all candidates.
        ArrayList<String> tabs = new ArrayList<>(1 + candidateTabs.size());
        tabs.add("");
        tabs.addAll(candidateTabs);
        Paint textPaint = this.paint;
        textPaint.setTextSize(scaledSize(15));
        textPaint.setTypeface(Typeface.DEFAULT);
        ArrayList<Float> widths = new ArrayList<>(tabs.size());
        for (String tab : tabs) {
            float minWidth = dp(46);
            if (tab.isBlank()) {
                tab = "\u5168\u90e8";
            }
            float textWidth = textPaint.measureText(tab);
            // Each tab is its text width plus 24dp of padding, and at least 46dp wide.
            widths.add(Math.max(minWidth, dp(24) + textWidth));
        }
        float totalWidth = 0.0F;
        for (Float width : widths) {
            totalWidth += width;
        }
        // The extra 8dp covers the 4dp margins before the first tab and after the last.
        float maxScroll = tabMaxScroll = Math.max(dp(8) + totalWidth - getWidth(), 0.0F);
        tabScroll = Math.min(Math.max(tabScroll, 0.0F), maxScroll);
        float left = dp(4) - tabScroll;
        canvas.save();
        canvas.clipRect(0.0F, top, getWidth(), dp(40) + top);
        for (int index = 0; index < tabs.size(); index++) {
            String tab = tabs.get(index);
            RectF tabRect = new RectF(left, dp(4) + top, widths.get(index) + left, dp(37) + top);
            // left advances for every tab, including ones that are skipped, so later tabs keep
            // their positions.
            left = tabRect.right;
            // Only tabs that overlap the view horizontally are drawn and registered as buttons.
            if (left > 0.0F && tabRect.left < getWidth()) {
                // If selectedTab is null, no tab is highlighted.
                if (Objects.equals(tab, selectedTab)) {
                    drawKeyBackground(canvas, tabRect, dp(10), getTabBackground());
                }
                String label = tab.isBlank() ? "\u5168\u90e8" : tab;
                boolean selected = tab.equals(selectedTab);
                drawTextAligned(this, canvas, label, tabRect.centerX(), dp(5) + tabRect.centerY(), 15.0F,
                        selected ? getAccent() : getMuted(), Paint.Align.CENTER, selected, 256);
                RectF hitArea = new RectF(tabRect);
                // The hit area is limited to the 40dp tab band.
                hitArea.intersect(0.0F, top, getWidth(), dp(40) + top);
                addButtonDefaults(this, hitArea, false, false, false, null, null, null, null, null, false,
                        new KeyboardLabelAction(this, tab, 2), 2046);
            }
        }
        canvas.restore();
    }
}
