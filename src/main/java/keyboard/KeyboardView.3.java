package keyboard;

import app.ime.ui.CandidateAction;
import app.ime.ui.ImeValueTask;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.weike.ime.ime.WeikeInputMethodService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;

/**
 * A custom View that draws the keyboard, the candidate strip and the AI guide card with one shared
 * Paint, which every helper reconfigures before use. findKeyAt resolves touches against the
 * TouchTarget list in candidates3.
 */
public final class KeyboardView extends View {
    public float scrollOffset;
    public float flingVelocity;
    public int candidateTextSize;
    public int cursorPosition;
    public boolean isDragging;
    public boolean hasLetters;
    public float animatedValue;
    public float candidateMaxScroll;
    public float scrollDelta;
    public RectF bounds;
    public boolean animating;
    public boolean isLoading;
    public VelocityTracker velocityTracker;
    public float baseOffset;
    public boolean modelSelectorExpanded;
    public String activeMode;
    public float dragStartScrollY;
    public RectF listBounds;
    public boolean hasFocus;
    public float scrollOffset4;
    public boolean caps;
    public float actionProgress;
    public float entranceAlpha;
    public final WeikeInputMethodService inputService;
    public final ColorScheme colorScheme;
    public String composingText;
    public String pendingText;
    public final Paint paint;
    public final ArrayList candidates3;
    public InputMode inputMode;
    public String currentText;
    public boolean isOnline;
    public final OverScroller scroller;
    public float dimAmount;
    public final LinkedHashMap cache;
    public final LinkedHashSet activePointers;
    public final ValueAnimator animator;
    public final Vibrator vibrator;

    public final void drawCandidates(Canvas canvas, List list, boolean z, A1.l_2 candidateListener) {
        float dp = this.inputMode == InputMode.PINYIN && isTabBarVisible() ? dp(40) : 0.0f;
        if (dp > 0.0f) {
            drawTabBar(canvas);
        }
        float dp2 = this.inputMode == InputMode.VOICE ? dp(251) : dp + dp(11);
        // Text size grows with candidateTextSize: a value of 4 gives 4 × 2 + 18 = 26. The strip
        // height is scaledSize(26 + 16), but at least 37dp.
        float f = this.candidateTextSize * 2 + 18;
        float dp3 = dp(37);
        float max = Math.max(dp3, scaledSize((int) f + 16));
        float dp4 = dp(43);
        // The strip leaves a 5dp margin on each side and 43dp on the right for the action key.
        RectF rectF = new RectF(dp(5), dp2, (getWidth() - dp(5)) - dp4, dp2 + max);
        // The strip's bounds extend 4dp above and 5dp below, across the full width.
        this.bounds = new RectF(0.0f, dp2 - dp(4), getWidth(), dp2 + max + dp(5));
        this.paint.setTextSize(scaledSize((int) f));
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        // With no candidates this returns early: no action key is drawn and candidateMaxScroll
        // keeps its old value.
        if (list.isEmpty()) {
            drawTextAligned(this, canvas, "", rectF.left + dp(8), rectF.centerY() + dp(7), 14.0f, getMuted(), Paint.Align.LEFT, false, 384);
            return;
        }
        ArrayList arrayList = new ArrayList(n1.m_2.O0(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each candidate is its text width plus 18dp of padding, but never narrower than 32dp.
            arrayList.add(Float.valueOf(Math.max(dp(32), this.paint.measureText(((PinyinCandidate) it.next()).text) + dp(18))));
        }
        Iterator iterator3 = arrayList.iterator();
        float f3 = 0.0f;
        while (iterator3.hasNext()) {
            f3 += ((Number) iterator3.next()).floatValue();
        }
        int gaps = arrayList.size() - 1;
        // Total width is the candidate widths plus one 7dp gap between each pair. At density 1,
        // widths 50, 60 and 40 give 150 + 2 × 7 = 164.
        float dp5 = f3 + (dp(7) * (gaps < 0 ? 0 : gaps));
        float max2 = b2.d_2.i(dp5 - rectF.width(), 0.0f);
        this.candidateMaxScroll = max2;
        this.animatedValue = b2.d_2.k(this.animatedValue, 0.0f, max2);
        // The clip cuts partly visible candidates at the strip edges. It is restored before the
        // action key, which lies outside the clip.
        canvas.save();
        canvas.clipRect(rectF);
        // animatedValue shifts every candidate left, acting as the strip's horizontal scroll.
        float f4 = rectF.left - this.animatedValue;
        Iterator it2 = list.iterator();
        int i = 0;
        while (it2.hasNext()) {
            PinyinCandidate pinyinCandidate = (PinyinCandidate) it2.next();
            int i2 = i + 1;
            if (i < 0) {
                n1.l_2.N0();
                throw null;
            }
            PinyinCandidate pinyinCandidate2 = pinyinCandidate;
            RectF rectF2 = new RectF(f4, dp2, ((Number) arrayList.get(i)).floatValue() + f4, dp2 + max);
            // The offset advances before the visibility test, so candidates scrolled out of view
            // still take up their width and the following ones stay in place.
            f4 += ((Number) arrayList.get(i)).floatValue() + dp(7);
            // Only candidates that are at least partly visible are drawn and made clickable
            if (!(rectF2.right < rectF.left) && !(rectF2.left > rectF.right)) {
                if (i == 0) {
                    drawKeyBackground(canvas, rectF2, dp(7), getKey());
                }
                drawTextAligned(this, canvas, pinyinCandidate2.text, rectF2.centerX(), rectF2.centerY() - ((this.paint.ascent() + this.paint.descent()) / 2.0f), f, getWhite(), Paint.Align.CENTER, true, 256);
                RectF rectF3 = new RectF(rectF2);
                // The hit area is cut to the strip, so a candidate that is half scrolled out can't
                // be tapped outside the visible strip.
                rectF3.intersect(rectF);
                addButton(this, rectF3, false, false, true, null, null, null, null, null, false, new CandidateAction(14, candidateListener, pinyinCandidate2), 2030);
            }
            i = i2;
        }
        canvas.restore();
        RectF rectF4 = new RectF((getWidth() - dp(5)) - dp4, dp2, getWidth() - dp(5), dp2 + max);
        drawKeyBackground(canvas, rectF4, dp(8), getKey());
        if (z) {
            drawIconKey(canvas, 2131165313, rectF4.centerX(), rectF4.centerY(), dp(18), getMuted(), 1.0f);
            addButton(this, rectF4, false, false, false, 6, null, null, null, null, false, new ToolbarAction(this, 15), 2014);
            return;
        }
        drawIconKey(canvas, this.hasLetters ? 2131165287 : 2131165289, rectF4.centerX(), rectF4.centerY(), dp(18), getMuted(), 1.0f);
        addButton(this, rectF4, false, false, false, 6, null, null, null, null, false, new ToolbarAction(this, 16), 2014);
    }

    public final void drawLetterRows(Canvas canvas, float f, float f2, boolean z, float f3) {
        float f4 = dp(this.inputMode == InputMode.ENGLISH ? 7 : 4);
        // In English mode the two side keys share whatever width the seven letters and eight gaps
        // leave, less 10dp. At width 1080, density 3 and key width 100, the gap is 21 and each
        // side key is (1080 − 30 − 700 − 168) / 2 = 91.
        float dp = this.inputMode == InputMode.ENGLISH ? ((getWidth() - dp(10)) - (f3 * 7.0f) - (8 * f4)) / 2.0f : dp(43);
        // The row is seven letter keys, two side keys and eight gaps, centred horizontally.
        float f5 = (f3 * 7.0f) + (2 * dp) + (8 * f4);
        float width = (getWidth() - f5) / 2.0f;
        RectF rectF = new RectF(width, f, width + dp, f + f2);
        // Colour priority is loading, then caps, then pressed, then the normal special-key colour.
        int accent = this.isLoading ? getAccent() : this.caps ? getKey() : isKeyPressed(rectF) ? getPressedKey() : getSpecialKey();
        drawKeyBackground(canvas, rectF, dp(10), accent);
        if (z) {
            drawCenteredText(canvas, "'词", rectF, 14.0f, getWhite(), Paint.Align.CENTER);
        } else {
            drawIconKey(canvas, 2131165282, rectF.centerX(), rectF.centerY(), dp(20), this.isLoading ? -1 : getWhite(), 1.0f);
        }
        addButton(this, rectF, false, false, true, null, null, null, null, null, false, new KeyboardToggleSupplier(z, this, 0), 2030);
        for (int i = 0; i < 7; i++) {
            char charAt = "zxcvbnm".charAt(i);
            // Letter i starts after the left side key and one gap, then one key plus one gap per
            // earlier letter.
            float left = (f3 + f4) * i + (width + dp + f4);
            RectF rectF2 = new RectF(left, f, left + f3, f + f2);
            drawKey(canvas, rectF2);
            String valueOf = (z || this.caps) ? String.valueOf(Character.toUpperCase(charAt)) : String.valueOf(charAt);
            float textSize = this.inputMode == InputMode.ENGLISH ? 18.0f : (z || this.caps) ? 23.0f : 25.0f;
            if (isCompactLayout()) {
                textSize *= 0.8f;
            }
            drawCenteredText(canvas, valueOf, rectF2, textSize, getWhite(), Paint.Align.CENTER);
            addButton(this, rectF2, false, false, true, null, null, null, null, valueOf, false, new KeyboardLetterSupplier(z, this, charAt, valueOf, 0), 1518);
        }
        RectF rectF3 = new RectF(width + f5 - dp, f, width + f5, f + f2);
        drawKeyBackground(canvas, rectF3, dp(10), isKeyPressed(rectF3) ? getPressedKey() : getSpecialKey());
        drawIconKey(canvas, 2131165295, rectF3.centerX(), rectF3.centerY(), dp(23), getWhite(), 1.0f);
        addButton(this, rectF3, false, true, true, null, null, null, null, null, false, new KeyboardActionSupplier(this, 1), 2026);
    }

    public final void drawCenteredText(Canvas canvas, String str, RectF rectF, float f, int i, Paint.Align align) {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(i);
        this.paint.setTextSize(scaledSize((int) f));
        this.paint.setTextAlign(align);
        this.paint.setTypeface(Typeface.DEFAULT);
        // Subtracting half of ascent + descent (ascent is negative) centres the glyphs vertically
        // on the rect's centre line.
        canvas.drawText(str, rectF.centerX(), rectF.centerY() - ((this.paint.ascent() + this.paint.descent()) / 2.0f), this.paint);
    }

    public final TouchTarget findKeyAt(float f, float f2) {
        ArrayList arrayList = this.candidates3;
        Object found;
        ListIterator listIterator = arrayList.listIterator(arrayList.size());
        // Exact hit first; the most recently added target wins
        while (true) {
            if (!listIterator.hasPrevious()) {
                found = null;
                break;
            }
            found = listIterator.previous();
            TouchTarget touchTarget = (TouchTarget) found;
            if (touchTarget.enabled && touchTarget.bounds.contains(f, f2)) {
                break;
            }
        }
        TouchTarget touchTarget2 = (TouchTarget) found;
        if (touchTarget2 != null) {
            return touchTarget2;
        }
        // Otherwise the nearest target whose bounds, widened by half a key gap, contain the point
        float dp = dp(7) / 2.0f;
        ArrayList arrayList2 = new ArrayList();
        for (Object t : arrayList) {
            TouchTarget touchTarget3 = (TouchTarget) t;
            if (touchTarget3.enabled && touchTarget3.allowSlop) {
                RectF rectF = touchTarget3.bounds;
                if (f >= rectF.left - dp && f <= rectF.right + dp && f2 >= rectF.top - dp && f2 <= rectF.bottom + dp) {
                    arrayList2.add(t);
                }
            }
        }
        Iterator it = arrayList2.iterator();
        if (!it.hasNext()) {
            return null;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return (TouchTarget) next;
        }
        TouchTarget nearest = (TouchTarget) next;
        float centerX = f - nearest.bounds.centerX();
        float centerY = f2 - nearest.bounds.centerY();
        // Squared distances are compared directly; taking the square root would not change which
        // target is nearest.
        float f3 = (centerY * centerY) + (centerX * centerX);
        while (true) {
            TouchTarget candidate = (TouchTarget) it.next();
            float centerX2 = f - candidate.bounds.centerX();
            float centerY2 = f2 - candidate.bounds.centerY();
            float f4 = (centerY2 * centerY2) + (centerX2 * centerX2);
            // Only a strictly smaller squared distance replaces the current pick, so on a tie the
            // earlier-added target wins, the reverse of the exact-hit order above.
            if (Float.compare(f3, f4) > 0) {
                nearest = candidate;
                f3 = f4;
            }
            if (!it.hasNext()) {
                return nearest;
            }
        }
    }

    public final float getContentBottom() {
        return (getHeight() - dp(this.cursorPosition * 8)) - this.scrollOffset4;
    }

    public final ArrayList wrapText(String str, float f, int i, boolean z, float f2, float f3) {
        ArrayList arrayList = new ArrayList();
        // breakText below measures with this size and typeface, so they must be set before
        // splitting.
        this.paint.setTextSize(scaledSize((int) f));
        this.paint.setTypeface(z ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // A blank line still produces an empty AnswerLine, so it keeps its vertical space in the
        // output.
        List lines = J1.j_2.N0(str, new char[]{'\n'}, 0, 6);
        int i2 = 0;
        for (Object obj : lines) {
            int i3 = i2 + 1;
            if (i2 < 0) {
                n1.l_2.N0();
                throw null;
            }
            String str2 = (String) obj;
            if (str2.length() == 0) {
                arrayList.add(new AnswerLine("", f, i, z, f3));
            } else {
                while (str2.length() > 0) {
                    int breakText = this.paint.breakText(str2, true, f2, null);
                    // A line whose first character is wider than f2 makes breakText return 0;
                    // forcing at least one character keeps the loop advancing instead of spinning
                    // forever, at the cost of that character overflowing the width.
                    if (breakText < 1) {
                        breakText = 1;
                    }
                    String substring = str2.substring(0, breakText);
                    B1.j_2.d("substring(...)", substring);
                    arrayList.add(new AnswerLine(substring, f, i, z, f3));
                    str2 = str2.substring(breakText);
                    B1.j_2.d("substring(...)", str2);
                }
            }
            n1.l_2.J0(lines);
            i2 = i3;
        }
        return arrayList;
    }

    public final void handleKeyPress(int i, TouchTarget touchTarget) {
        // activePointers is a set, so a pointer already recorded gets no second haptic or click
        // sound until it is removed from the set.
        if (!this.activePointers.add(i)) {
            return;
        }
        Number number = touchTarget.hapticType;
        if (number != null) {
            performHaptic(number.intValue());
        }
        if (touchTarget.playSound) {
            ColorScheme colorScheme = this.colorScheme;
            float volume = b2.d_2.k(this.dimAmount, 0.0f, 1.0f);
            if (colorScheme.enabled && !(volume <= 0.0f)) {
                int streamId = colorScheme.streamId;
                // A stream id of 0 means no stream is stored. Stopping the previous stream first
                // keeps rapid taps from stacking click sounds.
                if (streamId != 0) {
                    colorScheme.soundPool.stop(streamId);
                }
                // Priority 1, no loop (0) and normal rate (1.0); the returned id is kept so the
                // next press can stop it.
                colorScheme.streamId = colorScheme.soundPool.play(colorScheme.soundId, volume, volume, 1, 0, 1.0f);
            }
        }
    }

    /**
     * The result is in pixels and is not rounded. At density 2.75, dp(40) is 110.
     */
    public final float dp(int i) {
        return i * getResources().getDisplayMetrics().density;
    }

    public final void drawModelCard(Canvas canvas) {
        String str;
        String str2 = this.activeMode;
        if (str2 == null) {
            str2 = "";
        }
        String S0 = J1.j_2.S0(str2, '|');
        String str3 = this.activeMode;
        if (str3 == null) {
            str3 = "";
        }
        // Every path above sets str to one of the three values below, so one branch always
        // replaces this null before popupContent is read.
        PopupContent popupContent = null;
        String P0 = J1.j_2.P0(str3, '|', "");
        if (J1.j_2.v0(P0, "请开通 VIP", false)) {
            str = "none";
        } else if (J1.j_2.v0(P0, "尚未配置官方模型", false)) {
            str = "vip_no_model";
        } else {
            if (!J1.j_2.v0(P0, "暂时无法获取", false) && !J1.j_2.v0(P0, "网络", false)) {
                J1.j_2.v0(P0, "登录账号已切换", false);
            }
            // Any message not matched by the first two checks ends here, whatever the inner checks
            // return.
            str = "service_error";
        }
        RectF rectF = new RectF(dp(5), dp(56), getWidth() - dp(5), getContentBottom() - dp(10));
        drawKeyBackground(canvas, rectF, dp(16), getCardBg());
        if (str.equals("service_error")) {
            popupContent = new PopupContent("模型服务暂不可用", J1.j_2.F0(P0) ? "请检查网络与模型配置后重试" : P0, "可在 App 中查看订阅与自配模型设置", n1.l_2.K0(new AiGuideButton[]{new AiGuideButton(new KeyboardActionSupplier(this, 8), "检查配置", true), new AiGuideButton(new KeyboardActionSupplier(this, 9), "订阅套餐", false)}));
        } else if (str.equals("vip_no_model")) {
            popupContent = new PopupContent(S0.equals("reply") ? "帮你回还未绑定模型" : "帮你说还未绑定模型", P0, "可在下方选择已添加的模型，或开通 VIP 使用官方模型", n1.l_2.K0(new AiGuideButton[]{new AiGuideButton(new KeyboardActionSupplier(this, 6), "配置模型", true), new AiGuideButton(new KeyboardActionSupplier(this, 7), "订阅套餐", false)}));
        } else if (str.equals("none")) {
            popupContent = new PopupContent("AI 功能还未开通", J1.j_2.F0(P0) ? "开通订阅套餐，或配置自己的模型接口" : P0, "两种方式二选一，语音识别已内置无需配置", n1.l_2.K0(new AiGuideButton[]{new AiGuideButton(new KeyboardActionSupplier(this, 10), "订阅套餐", true), new AiGuideButton(new KeyboardActionSupplier(this, 11), "配置模型", false)}));
        }
        drawIconKey(canvas, 2131165312, getWidth() / 2.0f, rectF.top + dp(52), dp(30), getAccent(), 1.0f);
        drawTextAligned(this, canvas, popupContent.title, getWidth() / 2.0f, rectF.top + dp(102), 16.0f, getWhite(), Paint.Align.CENTER, true, 256);
        drawTextAligned(this, canvas, popupContent.message, getWidth() / 2.0f, rectF.top + dp(130), 12.0f, getMuted(), Paint.Align.CENTER, false, 384);
        drawTextAligned(this, canvas, popupContent.hint, getWidth() / 2.0f, rectF.top + dp(150), 12.0f, getMuted(), Paint.Align.CENTER, false, 384);
        float dp = dp(10);
        // Two buttons sit side by side inside 16dp padding with a 10dp gap. A 1000px card at
        // density 2.5 gives (1000 − 40 − 40 − 25) / 2 = 447.5 each.
        float width = ((rectF.width() - dp(32)) - dp) / 2.0f;
        float top = rectF.top + dp(178);
        int i = 0;
        for (Object obj : popupContent.buttons) {
            int i2 = i + 1;
            if (i < 0) {
                n1.l_2.N0();
                throw null;
            }
            AiGuideButton aiGuideButton = (AiGuideButton) obj;
            RectF rectF2 = new RectF(rectF.left + dp(16) + (i * (width + dp)), top, rectF.left + dp(16) + (i * (width + dp)) + width, top + dp(44));
            if (aiGuideButton.primary) {
                drawKeyBackground(canvas, rectF2, dp(12), getAccent());
                drawTextAligned(this, canvas, aiGuideButton.label, rectF2.centerX(), rectF2.centerY() + dp(5), 14.0f, -1, Paint.Align.CENTER, true, 256);
            } else {
                drawKeyBackground(canvas, rectF2, dp(12), getCardOptionBg());
                Paint paint = this.paint;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1));
                paint.setColor(getCardStroke());
                canvas.drawRoundRect(rectF2, dp(12), dp(12), this.paint);
                // The paint is shared by all drawing, so the fill style is restored after the
                // outline.
                this.paint.setStyle(Paint.Style.FILL);
                drawTextAligned(this, canvas, aiGuideButton.label, rectF2.centerX(), rectF2.centerY() + dp(5), 14.0f, getAccent(), Paint.Align.CENTER, true, 256);
            }
            addButton(this, rectF2, false, false, false, 16, null, null, null, null, false, new ImeValueTask(4, aiGuideButton), 2014);
            i = i2;
        }
        // The close button is a 34dp square, 9dp in from the card's right edge and 8dp below its
        // top.
        RectF rectF3 = new RectF(rectF.right - dp(43), rectF.top + dp(8), rectF.right - dp(9), rectF.top + dp(42));
        drawTextAligned(this, canvas, "×", rectF3.centerX(), rectF3.centerY() + dp(6), 23.0f, getMuted(), Paint.Align.CENTER, false, 384);
        addButton(this, rectF3, false, false, false, null, null, null, null, null, false, new KeyboardActionSupplier(this, 12), 2046);
    }
}
