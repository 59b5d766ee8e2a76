package app.keyboard;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.weike.ime.ime.WeikeInputMethodService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

import app.assistant2.AskMode;
import app.assistant2.ChatItem;
import app.assistant2.ClipboardItem;
import app.assistant2.RecordingState;
import app.checks.Checks;
import app.collections.CollectionUtils2;
import app.collections.EmptyItems;
import app.collections.ListUtils;
import app.ime.ui.CandidateAction;
import app.lang.MethodReference;
import app.lang.UnknownStateException;
import app.ranges.MathUtils;
import app.text.StringUtils;

/**
 * Draws the whole keyboard surface in one pass. The fields serve as per-frame state that onDraw
 * resets and then refills from whichever branches run.
 */
public final class KeyboardView extends View {
    public boolean animating;
    public RectF candidateBarRect;
    public boolean hasLetters;
    public float scrollOffset;
    public float scrollDelta;
    public float selectionOffset;
    public boolean hasCandidateSelection;
    public boolean isLocked;
    public float keyHeight;
    public RectF cardRect;
    public RectF bounds;
    public boolean isHighlighted;
    public RectF contentBounds;
    public boolean autoScroll;
    public VelocityTracker velocityTracker;
    public float lastTouchY;
    public RectF listBounds;
    public RectF cardBounds;
    public float candidateMaxScroll;
    public boolean hasFocus;
    public float maxY;
    public float scrollOffset4;
    public Integer keyCode;
    public RectF clipboardArea;
    public boolean clipboardDragging;
    public ClipboardItem clipboardItem;
    public Long lastId;
    public float alphaValue;
    public float fontSize;
    public boolean isAskMode;
    public float expandProgress2;
    public long animStartTime;
    public RectF hitBounds;
    public final WeikeInputMethodService inputService;
    public String composingText;
    public String pendingText;
    public String currentText;
    public boolean isDefault;
    public final Paint paint;
    public final ArrayList candidates3;
    public InputMode inputMode;
    public List candidateList2;
    public ChatItem currentItem;
    public List pinyinCandidates;
    public String composing;
    public List candidates;
    public List candidates2;
    public List clipItems;
    public String englishText;
    public List lines;
    public final OverScroller scroller;
    public Object cachedDrawState;
    public boolean compactLayout;
    public final LinkedHashMap cache;
    public final LinkedHashSet activePointers;
    public final ClickListener clickListener;
    public float expandProgress;
    public String errorText;
    public String enterLabel;
    public final List emojiShortcuts;
    public final long animDuration;
    public final ValueAnimator animator;

    @Override
    public final void onDraw(Canvas canvas) {
        Checks.checkParameter("canvas", canvas);
        // Clears to transparent first so the areas outside the rounded corners stay see-through.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getBackgroundColor());
        float radius = dp(24);
        Path path = new Path();
        float width = getWidth();
        float height = getHeight();
        RectF rectF = new RectF(0.0f, 0.0f, width, height);
        // addRoundRect takes four x/y radius pairs, in the order top-left, top-right,
        // bottom-right, bottom-left.
        float[] array;
        if (hasFocus) {
            // Only the bottom corners are rounded
            array = new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius};
        } else {
            array = new float[8];
            for (int i = 0; i < 8; ++i) {
                array[i] = radius;
            }
        }
        path.addRoundRect(rectF, array, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // Everything recorded on the previous frame is dropped here. A rect left over from another
        // mode would otherwise stay set after its content stops being drawn.
        this.candidates3.clear();
        cardRect = null;
        cardBounds = null;
        bounds = null;
        contentBounds = null;
        hitBounds = null;
        listBounds = null;
        clipboardArea = null;
        // Stays EmptyItems unless the clipboard list below has at least one item.
        cachedDrawState = EmptyItems.INSTANCE;

        // This local holds isHighlighted, not the result of hasPendingInput(). The conditions
        // further down call the method, so the two must not be swapped.
        boolean hasPendingInput = isHighlighted;
        InputMode textMode = InputMode.TEXT;
        InputMode inputMode2 = InputMode.ENGLISH;
        InputMode inputMode3 = InputMode.VOICE;
        InputMode inputMode4 = InputMode.PINYIN;

        // Labelled so the prediction branch can leave with break, skipping the ask and tab bar but
        // still running the overlay and body code after the block.
        drawBlock:
        {
            if (hasPendingInput) {
                // Punctuation bar
                this.candidateBarRect = null;
                float barTop = dp(11);
                float barHeight = dp(42);
                float accessoryWidth = dp(43);
                float startX = dp(5);
                float endX = getWidth() - dp(5) - accessoryWidth;
                float barBottom = barTop + barHeight;
                RectF contentBounds = new RectF(startX, barTop, endX, barBottom);
                this.bounds = new RectF(0.0f, barTop - dp(4), getWidth(), dp(5) + barBottom);

                List punctuationColumns = this.lines;
                // An empty lines list falls back to eight default marks, so the column width below
                // never divides by zero.
                if (punctuationColumns.isEmpty()) {
                    punctuationColumns = CollectionUtils2.listOf(new String[]{"，", "。", "？", "！", "…", "：", "、", "～"});
                }

                // Columns tile the strip evenly, e.g. a 300px strip with 8 marks gives 37.5px
                // each.
                float columnWidth = contentBounds.width() / punctuationColumns.size();
                canvas.save();
                canvas.clipRect(contentBounds);
                int i = 0;

                for (final Object next : punctuationColumns) {
                    int i2 = i + 1;
                    // The index goes negative only after wrapping past Integer.MAX_VALUE.
                    if (i < 0) {
                        CollectionUtils2.throwIndexOverflow();
                        throw null;
                    }

                    String punctuation = (String) next;
                    float left = contentBounds.left;
                    RectF columnBounds = new RectF(i * columnWidth + left, barTop, i2 * columnWidth + left, barBottom);
                    // Labels longer than one character drop from 23 to 18 so they fit their
                    // column.
                    float textSize = punctuation.length() > 1 ? 18f : 23f;
                    drawCenteredText(canvas, punctuation, columnBounds, textSize, getWhite(), Paint.Align.CENTER);

                    RectF hitBounds = new RectF(columnBounds);
                    // Keeps the tap area inside the clipped strip even when float rounding spills
                    // a column past its edge.
                    hitBounds.intersect(contentBounds);
                    addButton(this, hitBounds, false, false, true, null, null, null, null, punctuation, false,
                            new CandidateClickAction(this, punctuation, 7), 1518);
                    i = i2;
                }

                // Restored before the accessory key, which lies outside the clip rect and would
                // otherwise be cut away.
                canvas.restore();
                // The accessory key fills the accessoryWidth gap between endX and the right
                // margin.
                float muteLeft = getWidth() - dp(5) - accessoryWidth;
                float muteRight = getWidth() - dp(5);
                RectF muteBounds = new RectF(muteLeft, barTop, muteRight, barBottom);
                drawKeyBackground(canvas, muteBounds, dp(8), getKey());
                drawIconKey(canvas, 2131165287, muteBounds.centerX(), muteBounds.centerY(), dp(18), getMuted(), 1.0f);
                addButton(this, muteBounds, false, false, false, 6, null, null, null, null,
                    false, new ClickAction2(this, 21), 2014);

            } else if (isLocked) {
                this.candidateBarRect = null;
                float barTop = dp(11);
                float barHeight = dp(42);
                float accessoryWidth = dp(43);
                float startX = dp(5);
                float endX = getWidth() - dp(5) - accessoryWidth;
                float barBottom = barTop + barHeight;
                RectF contentBounds = new RectF(startX, barTop, endX, barBottom);
                this.bounds = new RectF(0.0f, barTop - dp(4), getWidth(), dp(5) + barBottom);
                canvas.save();
                canvas.clipRect(contentBounds);
                paint.setTextSize(scaledSize(15));
                paint.setTypeface(Typeface.DEFAULT);
                // With no shortcuts the float division yields infinity rather than throwing, and
                // the loop below draws nothing.
                float symbolWidth = contentBounds.width() / emojiShortcuts.size();
                int i3 = 0;

                for (final Object next2 : emojiShortcuts) {
                    int i4 = i3 + 1;
                    if (i3 < 0) {
                        CollectionUtils2.throwIndexOverflow();
                        throw null;
                    }

                    String str2 = (String) next2;
                    float left2 = contentBounds.left;
                    RectF cellRect = new RectF(i3 * symbolWidth + left2, barTop, i4 * symbolWidth + left2, barBottom);
                    drawCenteredText(canvas, str2, cellRect, 15.0f, getWhite(), Paint.Align.CENTER);
                    addButton(this, cellRect, false, false, true, null, null, null, null, null,
                        false, new CandidateClickAction(this, str2, 0), 2030);
                    i3 = i4;
                }

                canvas.restore();
                float muteLeft = getWidth() - dp(5) - accessoryWidth;
                float muteRight = getWidth() - dp(5);
                RectF muteBounds = new RectF(muteLeft, barTop, muteRight, barBottom);
                drawKeyBackground(canvas, muteBounds, dp(8), getKey());
                drawIconKey(canvas, 2131165287, muteBounds.centerX(), muteBounds.centerY(), dp(18), getMuted(), 1.0f);
                addButton(this, muteBounds, false, false, false, 6, null, null, null, null,
                    false, new ClickAction(this, 2), 2014);
            } else if (!hasCandidateSelection && (this.inputMode != inputMode3 && hasPendingInput() && hasCandidates())) {
                this.candidateBarRect = null;
                InputMode mode = this.inputMode;
                if (mode != inputMode4 && mode != inputMode3) {
                    drawCandidates(canvas, this.candidates, false, new SelectAction(this, 0));
                } else {
                    List pinyinList = this.pinyinCandidates;
                    WeikeInputMethodService service = this.inputService;
                    // Pinyin candidates are chosen through the input service instead of a local
                    // SelectAction.
                    drawCandidates(canvas, pinyinList, false,
                            new MethodReference(1, service, CandidateChooser.class, "chooseCandidate",
                            "chooseCandidate(Lcom/weike/ime/ime/PinyinCandidate;)V", 0, 2));
                }
            } else {
                if (!hasCandidateSelection && !hasPendingInput()) {
                    // While idle in these modes, predictions from candidates2 take the bar.
                    if (CollectionUtils2.listOf(new InputMode[]{inputMode4, inputMode2, InputMode.SYMBOLS}).contains(this.inputMode)
                            && !this.candidates2.isEmpty()) {
                        this.candidateBarRect = null;
                        Iterable candidatesSrc = this.candidates2;
                        // The source size is only a capacity hint.
                        ArrayList candidates2Converted = new ArrayList(ListUtils.sizeOrDefault(candidatesSrc));

                        for (final Object prediction : candidatesSrc) {
                            PredictionCandidate pred = (PredictionCandidate) prediction;
                            String word = pred.text;
                            double prob = pred.score;
                            // Predictions are wrapped as PinyinCandidate so the same
                            // drawCandidates path renders them.
                            candidates2Converted.add(new PinyinCandidate(word, prob, 0, false, 28));
                        }

                        drawCandidates(canvas, candidates2Converted, true, new SelectAction(this, 1));
                        // Skips the ask and tab bar, which would otherwise draw over the
                        // predictions.
                        break drawBlock;
                    }
                }

                this.candidateBarRect = null;
                InputMode askMode = InputMode.ASK;
                if (this.inputMode == askMode && currentItem instanceof AskMode) {
                    RectF asrBtnRect = new RectF(dp(8), dp(10), dp(46), dp(48));

                    drawIconKey(canvas, 2131165288, asrBtnRect.centerX(), asrBtnRect.centerY(), dp(24), getWhite(), 1.0f);
                    addButton(this, asrBtnRect, false, false, false, 6, null, null, null, null,
                        false, new ClickAction2(this, 22), 2014);

                    RectF tabRect = new RectF(getWidth() - dp(46), dp(10), getWidth() - dp(8), dp(48));

                    drawKeyBackground(canvas, tabRect, dp(19), getTabBackground());
                    drawIconKey(canvas, 2131165282, tabRect.centerX(), tabRect.centerY(), dp(18), getMuted(), 1.0f);
                    addButton(this, tabRect, false, false, false, 16, null, null, null, null,
                        false, new ClickAction2(this, 23), 2014);
                } else {
                    float maxWidth;

                    // The error tip shows only while its text is non-blank, expandProgress2 is
                    // past 1 percent, and no more than two tabs share the row.
                    if (!StringUtils.isBlank(this.errorText) && expandProgress2 > 0.01f && candidateList2.size() <= 2) {
                        // Error tip that slides in from the left and scrolls its text once
                        float horizontalPadding = ((compactLayout)
                            ? (getWidth() - dp(54))
                            : (getWidth() - dp(8)))
                            - dp((isLandscape()) ? 44 : 52) * candidateList2.size();
                        maxWidth = Math.min(dp(220), MathUtils.atLeast(horizontalPadding - dp(18), dp(92)));

                        // The tip's width grows with expandProgress2, so it slides out from the
                        // left edge.
                        RectF errorBg = new RectF(dp(10), dp(10), dp(10) + (maxWidth * expandProgress2), dp(48));
                        drawKeyBackground(canvas, errorBg, dp(19), getTabBackground());

                        RectF iconSquare = new RectF(errorBg.left + dp(4), errorBg.top + dp(4), errorBg.left + dp(34), errorBg.bottom - dp(4));

                        drawKeyBackground(canvas, iconSquare, dp(15), getKey());
                        drawIconKey(canvas, 2131165292, iconSquare.centerX(), iconSquare.centerY(), dp(18), getWhite(), 1.0f);

                        RectF textClip = new RectF(errorBg.left + dp(40), errorBg.top, errorBg.right - dp(8), errorBg.bottom);
                        String errorWords = this.errorText;
                        Pattern whitespaceRegex = Pattern.compile("\\s+");
                        Checks.checkExpression("compile(...)", whitespaceRegex);
                        Checks.checkParameter("input", errorWords);

                        String cleanedWords = whitespaceRegex.matcher(errorWords).replaceAll(" ");
                        Checks.checkExpression("replaceAll(...)", cleanedWords);
                        String finalErrorText = StringUtils.trim(cleanedWords).toString();

                        paint.setTextSize(scaledSize(13));
                        paint.setTypeface(Typeface.DEFAULT_BOLD);
                        float textWidth = paint.measureText(finalErrorText);
                        // Elapsed time is held within 0..animDuration, so a start time later than
                        // now counts as zero.
                        long elapsedTime = MathUtils.atLeastLong(SystemClock.elapsedRealtime() - animStartTime, 0L);
                        long totalDuration = this.animDuration;
                        if (elapsedTime > totalDuration) {
                            elapsedTime = totalDuration;
                        }

                        // Cosine ease from 0 to 1: 0 at the start, 0.5 halfway, 1 at the end. The
                        // text starts at the clip's right edge and moves left by its own width.
                        // With 100px of text at halfway, it starts 50px left of that edge.
                        float animProgress = 0.5f - (float) Math.cos((float) (elapsedTime / (float) totalDuration * 3.141592653589793)) * 0.5f;
                        float scrollOffset = textClip.right - textWidth * animProgress;

                        canvas.save();
                        canvas.clipRect(textClip);
                        drawTextAligned(this, canvas, finalErrorText, scrollOffset, errorBg.centerY() + dp(5), 13f, getWhite(), Paint.Align.LEFT, true, 256);
                        canvas.restore();
                        // Frames are requested only while the scroll is running; once it ends the
                        // tip stays still until something else invalidates.
                        if (elapsedTime < totalDuration) {
                            postInvalidateOnAnimation();
                        }

                        addButton(this, errorBg, false, false, false, 6, null, null, null, null,
                            false, new ClickAction2(this, 24), 2014);
                    }

                    // In compact portrait the dp(54) held back on the right is taken by this
                    // button.
                    if (compactLayout && !isLandscape()) {
                        RectF collapseRect = new RectF(getWidth() - dp(46), dp(10), getWidth() - dp(8), dp(48));

                        drawKeyBackground(canvas, collapseRect, dp(19), getTabBackground());
                        drawIconKey(canvas, 2131165287, collapseRect.centerX(), collapseRect.centerY(), dp(18), getMuted(), 1.0f);
                        addButton(this, collapseRect, false, false, false, 13, null, null, null, null,
                            false, new ClickAction2(this, 25), 2014);
                    }

                    // The idle recording state shows a single mic button in place of the tab row.
                    // In compact layout it moves left to clear the collapse button.
                    if (Checks.areEqual(this.currentItem, RecordingState.IdleMode)) {
                        float micCenter;
                        if (compactLayout) {
                            micCenter = getWidth() - dp(54);
                        } else {
                            micCenter = getWidth() - dp(8);
                        }

                        RectF micButton = new RectF(micCenter - dp(38), dp(10), micCenter, dp(48));
                        drawKeyBackground(canvas, micButton, dp(19), getTabBackground());
                        drawIconKey(canvas, 2131165313, micButton.centerX(), micButton.centerY(), dp(17), getMuted(), 1.0f);
                        addButton(this, micButton, false, false, false, 13, null, null, null, null,
                            false, new ClickAction(this, 0), 2014);
                    } else {
                        // Mode tabs
                        float tabAreaRight = compactLayout ? getWidth() - dp(54) : getWidth() - dp(8);

                        RectF tabsRect = new RectF(dp(8), dp(10), tabAreaRight, dp(48));
                        // Only the tab row sets candidateBarRect. Every other branch leaves it
                        // null.
                        this.candidateBarRect = tabsRect;

                        drawKeyBackground(canvas, tabsRect, dp(20), getTabBackground());
                        // An empty tab list gives infinite width, but then no tab is found and the
                        // loop draws nothing.
                        float tabWidth = tabsRect.width() / candidateList2.size();
                        List tabList = this.candidateList2;
                        InputMode currentMode = this.inputMode;
                        List tabCheckList = CollectionUtils2.listOf(new InputMode[]{inputMode4, inputMode2});

                        // Pinyin and English are shown under the text tab when it exists
                        int selectedTabIndex = tabList.indexOf(
                                tabCheckList.contains(currentMode) && tabList.contains(textMode) ? textMode : currentMode);
                        if (selectedTabIndex >= 0) {
                            // The pill follows selectionOffset rather than selectedTabIndex, so it
                            // can sit between tabs. It is drawn only when the current tab is
                            // actually in the list.
                            float selectedTabLeft = tabsRect.left + selectionOffset * tabWidth;
                            float pillLeft = selectedTabLeft + dp(3);
                            RectF selectionPill = new RectF(pillLeft, tabsRect.top + dp(3), pillLeft + tabWidth - dp(6), tabsRect.bottom - dp(3));

                            drawGradientRoundRect(canvas, selectionPill, dp(14), Color.rgb(23, 24, 26), Color.rgb(67, 68, 70));
                        }

                        int tabIndex = 0;
                        for (final Object tabModeObj : this.candidateList2) {
                            int currentTabIndex = tabIndex + 1;
                            if (tabIndex < 0) {
                                CollectionUtils2.throwIndexOverflow();
                                throw null;
                            }

                            InputMode tabMode = (InputMode) tabModeObj;
                            float tabCenter = tabsRect.left + ((tabIndex + 0.5f) * tabWidth);
                            // -1 is opaque white.
                            int tabColor = (tabIndex == selectedTabIndex) ? -1 : getMuted();
                            // These cases follow InputMode declaration order, so reordering that
                            // enum changes which label each tab shows. Ordinal 6 draws nothing yet
                            // still gets a tap area below.
                            switch (tabMode.ordinal()) {
                                case 0:
                                    drawTextAligned(this, canvas, "帮你说", tabCenter, tabsRect.centerY() + dp(5), 14f, tabColor, Paint.Align.CENTER, (tabIndex == selectedTabIndex), 256);
                                    break;
                                case 1:
                                    drawTextAligned(this, canvas, "帮你回", tabCenter, tabsRect.centerY() + dp(5), 14f, tabColor, Paint.Align.CENTER, (tabIndex == selectedTabIndex), 256);
                                    break;
                                case 2:
                                    drawTextAligned(this, canvas, "键盘", tabCenter, tabsRect.centerY() + dp(5), 14f, tabColor, Paint.Align.CENTER, (tabIndex == selectedTabIndex), 256);
                                    break;
                                case 3:
                                    drawTextAligned(this, canvas, "EN", tabCenter, tabsRect.centerY() + dp(6), 15f, tabColor, Paint.Align.CENTER, false, 384);
                                    break;
                                case 4:
                                    drawTextAligned(this, canvas, "拼", tabCenter, tabsRect.centerY() + dp(6), 16f, tabColor, Paint.Align.CENTER, true, 256);
                                    break;
                                case 5:
                                    drawIconKey(canvas, 2131165291, tabCenter, tabsRect.centerY(), dp(19), tabColor, 1.0f);
                                    break;
                                case 6:
                                    break;
                                default:
                                    throw new UnknownStateException();
                            }

                            RectF tabHitRect = new RectF(tabsRect.left + (tabIndex * tabWidth), tabsRect.top, tabsRect.left + (currentTabIndex * tabWidth), tabsRect.bottom);
                            // The third argument is false only while isAskMode is set and the tab
                            // is inputMode3 or ASK.
                            addButton(this, tabHitRect, !isAskMode || (tabMode != inputMode3 && tabMode != askMode), false, false, null, null, null, null, null, false, new CandidateAction(12, this, tabMode), 2012);
                            tabIndex = currentTabIndex;
                        }
                    }
                }
            }
        }

        // The overlay draws two selector cards, then draws the panel shifted down by the expand
        // offset.
        if (this.getExpandOffset() > 0.0f) {
            RectF s2 = new RectF(dp(8), dp(58), getWidth() / 2.0f - dp(4), dp(102));
            RectF s3 = new RectF(getWidth() / 2.0f + dp(4), dp(58), getWidth() - dp(8), dp(102));

            drawKeyBackground(canvas, s2, dp(16), getCardSoftBg());
            drawKeyBackground(canvas, s3, dp(16), getCardSoftBg());

            drawEllipsizedText(canvas, this.composingText + " " + '\u25be' /* ▾ */, new RectF(s2.left + dp(12), s2.top, s2.right - dp(10), s2.bottom), 13f, getWhite());
            drawEllipsizedText(canvas, this.pendingText + " " + '\u25be' /* ▾ */, new RectF(s3.left + dp(12), s3.top, s3.right - dp(10), s3.bottom), 13f, getWhite());

            addButton(this, s2, false, false, false, null, null, null, null, null, false, new ClickAction(this, 16), 2046);
            addButton(this, s3, false, false, false, null, null, null, null, null, false, new ClickAction(this, 17), 2046);

            // Holds the translation while the panel draws and is reset to zero afterwards.
            this.scrollOffset4 = this.getExpandOffset();
            canvas.save();
            canvas.translate(0.0f, this.scrollOffset4);

            // The finally block shifts the rects and restores the canvas even if drawing throws,
            // keeping save and restore balanced.
            try {
                if (this.hasLetters && this.hasPendingInput() && this.hasCandidates()) {
                    this.drawPagedItems(canvas);
                } else if (this.hasCandidateSelection && this.inputMode == inputMode3) {
                    this.drawCandidatePanel(canvas);
                } else {
                    this.drawPanel(canvas);
                }
            } finally {
                // Hit areas were recorded in translated coordinates
                final RectF bounds = this.bounds;
                if (bounds != null) {
                    bounds.offset(0.0f, this.scrollOffset4);
                }

                final RectF contentBounds = this.contentBounds;
                if (contentBounds != null) {
                    contentBounds.offset(0.0f, this.scrollOffset4);
                }

                final RectF hitBounds = this.hitBounds;
                if (hitBounds != null) {
                    hitBounds.offset(0.0f, this.scrollOffset4);
                }

                final RectF listBounds = this.listBounds;
                if (listBounds != null) {
                    listBounds.offset(0.0f, this.scrollOffset4);
                }

                final RectF cardBounds = this.cardBounds;
                if (cardBounds != null) {
                    cardBounds.offset(0.0f, this.scrollOffset4);
                }

                canvas.restore();
                // Reset so code reading this field outside the overlay sees no shift.
                this.scrollOffset4 = 0.0f;
            }

            // Returning here skips the mode body below, so only the overlay's content is shown.
            this.drawPreviewPopup(canvas);
            return;
        } else if (this.hasLetters && this.hasPendingInput() && this.hasCandidates()) {
            this.drawPagedItems(canvas);
            return;
        } else if (this.hasCandidateSelection && CollectionUtils2.listOf(new InputMode[]{textMode, inputMode4, inputMode2, inputMode3}).contains(this.inputMode)) {
            this.drawCandidatePanel(canvas);
            return;
        }

        // Also ordinal-based. Ordinals 3 and 4 fall to default, where the flag is true only for
        // inputMode4.
        switch (this.inputMode.ordinal()) {
            case 0:
            case 1:
                this.drawPanel(canvas);
                break;
            case 2:
                this.drawKeyboard(canvas, true);
                break;
            case 5: {
                // Clipboard list
                final RectF clipArea = new RectF(dp(10), dp(65), getWidth() - dp(10), getContentBottom() - dp(8) - dp(16));
                // The recorded area reaches the full width and 6dp past the list on each side, a
                // little more than the clip rect.
                this.clipboardArea = new RectF(0f, clipArea.top - dp(6), getWidth(), clipArea.bottom + dp(6));

                if (this.clipItems.isEmpty()) {
                    drawTextAligned(this, canvas, "剪贴板暂无内容", getWidth() / 2.0f, clipArea.top + dp(34), 14f, getMuted(), Paint.Align.CENTER, false, 384);
                } else {
                    final float spacing;
                    final float itemH = dp(54);
                    spacing = dp(8);
                    // Worked example: 5 items at 54dp plus 8dp gaps span 5*62 - 8 = 302dp. In a
                    // 250dp area that allows 52dp of scroll. A list shorter than the area allows
                    // none.
                    final float maxThing = MathUtils.atLeast(this.clipItems.size() * (itemH + spacing) - spacing - clipArea.height(), 0.0f);
                    this.maxY = maxThing;
                    // Re-clamped on every draw, so a list that shrank cannot stay scrolled past
                    // its end.
                    this.candidateMaxScroll = MathUtils.clamp(this.candidateMaxScroll, 0.0f, maxThing);
                    final float actionW = dp(68);
                    final ArrayList rows = new ArrayList(this.clipItems.size());
                    canvas.save();
                    canvas.clipRect(clipArea);
                    // Rows start above the clip by the current scroll amount.
                    float curY = clipArea.top - this.candidateMaxScroll;

                    for (final ClipboardItem item : (List<ClipboardItem>) this.clipItems) {
                        final RectF itemRect = new RectF(clipArea.left, curY, clipArea.right, curY + itemH);
                        final ClipboardRow row = new ClipboardRow(item, itemRect);
                        // Every row is recorded with its rect, even rows that are not drawn, so
                        // rows keeps the order of clipItems.
                        rows.add(row);
                        // Only rows near the visible area are drawn
                        if (itemRect.bottom >= clipArea.top - itemH && itemRect.top <= clipArea.bottom + itemH) {
                            final Long lastId = this.lastId;
                            final long id = item.id;
                            final boolean swiped = lastId != null && lastId.longValue() == id;
                            final boolean dragging = this.clipboardDragging
                                && this.clipboardItem != null
                                && this.clipboardItem.id == id
                                && this.alphaValue > 0.0f;
                            // The red action is drawn first, and the shifted card then covers all
                            // but the exposed strip.
                            if (swiped || dragging) {
                                final RectF actionRect = new RectF(itemRect.right - actionW, itemRect.top, itemRect.right, itemRect.bottom);
                                drawKeyBackground(canvas, actionRect, dp(9), Color.rgb(207, 64, 69));
                                drawTextAligned(this, canvas, "删除", itemRect.right - actionW / 2, itemRect.centerY() + dp(5), 14f, Color.WHITE, Paint.Align.CENTER, true, 256);
                            }

                            // A row being dragged follows alphaValue. A swiped row rests at the
                            // full action width. All others sit at zero.
                            final float offset = this.clipboardDragging && this.clipboardItem != null && this.clipboardItem.id == id
                                ? -this.alphaValue
                                : (swiped ? -actionW : 0.0f);
                            final RectF shifted = new RectF(itemRect);
                            shifted.offset(offset, 0.0f);
                            drawKeyBackground(canvas, shifted, dp(9), getKey());
                            final Pattern whitespace = Pattern.compile("\\s+");
                            Checks.checkExpression("compile(...)", whitespace);
                            final String itemText = item.text;
                            Checks.checkParameter("input", itemText);
                            final String replaced = whitespace.matcher(itemText).replaceAll(" ");
                            Checks.checkExpression("replaceAll(...)", replaced);
                            final String text = StringUtils.trim(replaced).toString();
                            drawEllipsizedText(canvas, text, shifted, 16f, getWhite());
                        }

                        curY += itemH + spacing;
                    }

                    canvas.restore();
                    // Set only for a non-empty list. Otherwise the EmptyItems value from the reset
                    // stays in place.
                    this.cachedDrawState = rows;
                }
                break;
            }
            case 6:
                this.drawSymbolPanel(canvas);
                break;
            default:
                this.drawKeyboard(canvas, this.inputMode == inputMode4);
                break;
        }

        // Drawn last so the popup covers everything in the body.
        this.drawPreviewPopup(canvas);
    }
}
