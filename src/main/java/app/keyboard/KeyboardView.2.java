package app.keyboard;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.OverScroller;

import com.weike.ime.ime.WeikeInputMethodService;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Custom-drawn keyboard surface. One shared Paint is reused by every draw helper, so each helper
 * sets the style, size and typeface it needs and puts back any state it borrows.
 */
public final class KeyboardView extends View {
   public final WeikeInputMethodService inputService;
   public final app.animation.AnimationClock animationClock;
   public final Vibrator vibrator;
   public boolean isReady;
   public boolean animating;
   public float animatedValue;
   public long lastHapticTime;
   public float actionProgress2;
   public float scrollDelta;
   public float scrollOffset3;
   public boolean hasLetters;
   public float scrollOffset2;
   public InputLanguage currentLanguage;
   public int currentPage;
   public boolean hasCandidateSelection;
   public boolean isHighlighted;
   public float contentOffset;
   public RectF candidateBarRect;
   public float keyHeight;
   public InputMode inputMode;
   public boolean isChineseMode;
   public boolean expanded;
   public float baseOffset;
   public float scrollOffset4;
   public boolean caps;
   public String enterLabel;
   public boolean inputEnabled;
   public RectF clipBounds;
   public RectF bounds;
   public RectF dragBounds;
   public final SparseArray drawableCache;
   public final LinkedHashMap keyOffsets;
   public float candidateMaxScroll;
   public final LinkedHashMap cache;
   public final Paint paint;
   public float scrollOffset;
   public boolean isAskMode;
   public boolean compact;
   public float candidateScroll;
   public List overlayCandidates;
   public boolean expanded2;
   public List candidateList2;
   public int downIndex;
   public List suggestions;
   public float candidateMaxScroll2;
   public boolean caps2;
   public VelocityTracker velocityTracker;
   public List candidates;
   public List candidates2;
   public String activeMode;
   public app.settings.HapticMode hapticMode;
   public String englishText;
   public String currentText;
   public List candidates4;
   public List messages;
   public String title;
   public List clipItems;
   public final OverScroller scroller;
   public List lines;

   public final void performHaptic(int feedbackConstant) {
      if (this.hapticMode == app.settings.HapticMode.OFF) {
         return;
      }

      long now = SystemClock.elapsedRealtime();
      // Key taps are throttled to at most one every 16 ms.
      if (feedbackConstant == 3 && now - this.lastHapticTime < 16L) {
         return;
      }

      // Only key taps move the timestamp. Other feedback types are never throttled and do not
      // delay the next tap.
      if (feedbackConstant == 3) {
         this.lastHapticTime = now;
      }

      app.settings.HapticMode mode = this.hapticMode;
      if (mode == app.settings.HapticMode.SYSTEM) {
         this.performHapticFeedback(feedbackConstant);
         return;
      }

      // Base duration per feedback type, lengthened by the chosen strength.
      long baseDuration;
      switch (feedbackConstant) {
         case 3:
            baseDuration = 5L;
            break;
         case 12:
            baseDuration = 14L;
            break;
         case 13:
            baseDuration = 11L;
            break;
         case 16:
            baseDuration = 18L;
            break;
         case 17:
            baseDuration = 26L;
            break;
         default:
            baseDuration = 8L;
            break;
      }

      long extraDuration;
      // Keyed on enum ordinal, so reordering HapticMode changes these durations. For example,
      // constant 17 with the ordinal-5 mode gives 26 + 11 = 37 ms.
      switch (mode.ordinal()) {
         case 3:
            extraDuration = 3L;
            break;
         case 4:
            extraDuration = 7L;
            break;
         case 5:
            extraDuration = 11L;
            break;
         default:
            extraDuration = 0L;
            break;
      }

      long duration = baseDuration + extraDuration;
      Vibrator vibrator = this.vibrator;
      if (vibrator != null && vibrator.hasVibrator()) {
         app.settings.HapticMode currentMode = this.hapticMode;
         // In STRONG mode, anything but a key tap plays a waveform with no repeat (-1). It runs
         // for `duration` at the mode's amplitude, pauses 16 ms, then adds a 5 ms tail at
         // amplitude 150.
         vibrator.vibrate(currentMode == app.settings.HapticMode.STRONG && feedbackConstant != 3
               ? VibrationEffect.createWaveform(new long[]{0L, duration, 16L, 5L}, new int[]{0, currentMode.amplitude, 0, 150}, -1)
               : VibrationEffect.createOneShot(duration, currentMode.amplitude));
      } else {
         // Without a usable vibrator, falls back to the view's own haptic feedback.
         this.performHapticFeedback(feedbackConstant);
      }
   }

   public final void drawFittedText(Canvas canvas, String text, RectF rectF, float textSize, int color, boolean bold) {
      Paint paint = this.paint;
      paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
      // Shrink the text until it fits the key, but not below 11.
      for (; textSize > 11.0F; textSize -= 1.0F) {
         paint.setTextSize(this.scaledSize((int)textSize));
         if (paint.measureText(text) <= rectF.width() - this.dp(8)) {
            break;
         }
      }

      canvas.save();
      canvas.clipRect(rectF);
      float centerX = rectF.centerX();
      float centerY = rectF.centerY();
      drawTextAligned(this, canvas, text, centerX, this.scaledSize((int)textSize) * 0.35F + centerY, textSize, color, Align.CENTER, bold, 256);
      canvas.restore();
   }

   public final void drawGradientRoundRect(Canvas canvas, RectF rectF, float radius, int startColor, int endColor) {
      Paint paint = this.paint;
      Shader shader = paint.getShader();
      paint.setShader(new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, startColor, endColor, Shader.TileMode.CLAMP));
      canvas.drawRoundRect(rectF, radius, radius, paint);
      // Restores the previous shader so the gradient does not stick to the shared paint.
      paint.setShader(shader);
   }


   public final boolean hasPendingInput() {
      InputMode mode = this.inputMode;
      return (mode == InputMode.PINYIN || mode == InputMode.VOICE) && !J1.j_2.F0(this.title)
           || this.inputMode == InputMode.ENGLISH && !J1.j_2.F0(this.englishText);
   }

   public final boolean hasCandidates() {
      InputMode mode = this.inputMode;
      // PINYIN and VOICE read candidates4. Every other mode reads candidates.
      return mode == InputMode.PINYIN || mode == InputMode.VOICE
           ? !this.candidates4.isEmpty()
           : !this.candidates.isEmpty();
   }

   /**
    * A tap counts as inside the key when it lands within a 6 dp margin around the key box.
    */
   public final boolean isTouchInKey(TouchTarget target, MotionEvent event, int pointerIndex, int pointerId) {
      m1.c_2 origin = (m1.c_2)this.keyOffsets.get(pointerId);
      // The raw minus local offset is the view's current screen position. Subtracting the position
      // stored for this pointer shifts the touch back by however far the view has moved since
      // then. A pointer with no stored entry gets no shift.
      float deltaX = origin == null ? 0.0F : event.getRawX() - event.getX() - ((Number)origin.f).floatValue();
      float deltaY = origin != null ? event.getRawY() - event.getY() - ((Number)origin.g).floatValue() : 0.0F;
      RectF rectF = target.box;
      float x = event.getX(pointerIndex) + deltaX;
      float y = event.getY(pointerIndex) + deltaY;
      float slop = this.dp(6);
      return x >= rectF.left - slop
           && x <= rectF.right + slop
           && y >= rectF.top - slop
           && y <= rectF.bottom + slop;
   }

   public final boolean isLandscape() {
      return this.getResources().getConfiguration().orientation == 2;
   }

   public final boolean isKeyPressed(RectF rectF) {
      // Works on a copy so the caller's rect is not moved by scrollOffset4. The shifted copy is
      // matched against clipBounds first, then against every rect in cache.
      RectF rectF2 = new RectF(rectF);
      rectF2.offset(0.0F, this.scrollOffset4);
      if (rectsNearlyEqual(this.clipBounds, rectF2)) {
         return true;
      } else {
         Collection values = this.cache.values();
         if (values != null && values.isEmpty()) {
            return false;
         } else {
            Iterator iterator = values.iterator();

            while (iterator.hasNext()) {
               if (rectsNearlyEqual((RectF)iterator.next(), rectF2)) {
                  return true;
               }
            }
            return false;
         }
      }
   }

   public final void drawKey(Canvas canvas, RectF rectF) {
      float cornerRadius = this.dp(9);
      this.drawKeyBackground(canvas, rectF, cornerRadius, this.isKeyPressed(rectF) ? this.getPressedKey() : this.getKey());
   }

   public final float getCandidateBarHeight() {
      // 98 dp in voice mode, 40 dp otherwise, and 0 while the bar is hidden.
      return !this.isPinyinVisible() ? 0.0F : this.dp(this.inputMode == InputMode.VOICE ? 98 : 40);
   }

   public final void drawText(Canvas canvas, String text, float x, float y, float textSize, int color, Align align, boolean bold, float alpha) {
      Paint paint = this.paint;
      paint.setStyle(Style.FILL);
      paint.setColor(color);
      // setColor also sets alpha, so alpha has to be applied after it.
      paint.setAlpha(b2.d_2.l((int)(alpha * (float)255), 0, 255));
      paint.setTextSize(this.scaledSize((int)textSize));
      paint.setTextAlign(align);
      paint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
      canvas.drawText(text, x, y, paint);
      // Resets alpha so later users of the shared paint draw opaque.
      paint.setAlpha(255);
   }

   public final void drawEllipsizedText(Canvas canvas, String text, RectF rectF, float textSize, int color) {
      Paint paint = this.paint;
      paint.setTypeface(Typeface.DEFAULT);
      paint.setTextSize(this.scaledSize((int)textSize));
      String truncated = text;
      float availableWidth = rectF.width() - this.dp(24);

      // Drops characters until the text plus "..." fits inside 24 dp less than the key width,
      // keeping at least one character. The ellipsis is added only when something was removed.
      while (truncated.length() > 1 && paint.measureText(truncated + "...") > availableWidth) {
         truncated = J1.j_2.y0(truncated);
      }

      String label = text;
      if (!truncated.equals(text)) {
         label = truncated + "...";
      }

      canvas.save();
      canvas.clipRect(rectF);
      KeyboardView.drawTextAligned(
         this,
         canvas,
         label,
         rectF.left + this.dp(12),
         rectF.centerY() + this.dp((int)textSize) * 0.35F,
         textSize,
         color,
         Align.LEFT,
         false,
         384
      );
      canvas.restore();
   }

   public final void drawLetterKeys(Canvas canvas, String keys, float y, float keyHeight, boolean isShifted, float startX, float keyWidth) {
      float keySpacing = this.dp(this.inputMode == InputMode.ENGLISH ? 7 : 4);
      int index = 0;
      int charIndex = 0;

      for (int charCount = keys.length(); charIndex < charCount; index++) {
         char letter = keys.charAt(charIndex);
         // Each key is offset by index times (width + spacing). Spacing is 7 dp in English and 4
         // dp otherwise.
         float keyLeft = startX + (keyWidth + keySpacing) * (float)index;
         RectF rectF = new RectF(keyLeft, y, keyLeft + keyWidth, y + keyHeight);
         this.drawKey(canvas, rectF);
         String label;
         if (!isShifted && !this.caps2) {
            label = String.valueOf(letter);
         } else {
            char upperLetter = Character.toUpperCase(letter);
            label = String.valueOf(upperLetter);
         }

         float baseTextSize;
         if (this.inputMode == InputMode.ENGLISH) {
            baseTextSize = 18.0F;
         } else if (!isShifted && !this.caps2) {
            baseTextSize = 25.0F;
         } else {
            baseTextSize = 23.0F;
         }

         // English keys use 18. Others use 25, or 23 when upper-cased. Landscape scales by 0.8, so
         // 25 becomes 20.
         float textSize = baseTextSize;
         if (this.isLandscape()) {
            textSize = baseTextSize * 0.8F;
         }

         this.drawCenteredText(canvas, label, rectF, textSize, this.getWhite(), Align.CENTER);
         addButton$default(this, rectF, false, false, true, null, null, null, null, label, false, new
         KeyboardLetterSupplier(isShifted, this, letter, label, 1), 1518);
         charIndex++;
      }
   }

   public final void drawIconKey(Canvas canvas, int iconRes, float cx, float cy, float size, int tint, float alpha) {
      SparseArray icons = this.drawableCache;
      Drawable cached = (Drawable)icons.get(iconRes);
      Drawable resolved = cached;
      if (cached == null) {
         // The drawable is mutated before caching, so the tint and alpha set here do not leak into
         // other users of the same resource. A failed load caches nothing, so the next draw tries
         // again.
         Drawable loaded = b2.l_2.R(this.getContext(), iconRes);
         if (loaded != null) {
            Drawable mutated = loaded.mutate();
            if (mutated != null) {
               icons.put(iconRes, mutated);
               cached = mutated;
            } else {
               cached = null;
            }
         } else {
            cached = null;
         }

         resolved = cached;
         if (cached == null) {
            return;
         }
      }

      Drawable drawable = resolved;
      drawable.setTint(tint);
      drawable.setAlpha(b2.d_2.l((int)(alpha * (float)255), 0, 255));
      float half = size / (float)2;
      // The bounds form a square of side `size`, centred on cx, cy.
      drawable.setBounds(
         (int)(cx - half),
         (int)(cy - half),
         (int)(cx + half),
         (int)(cy + half)
      );
      drawable.draw(canvas);
   }

   public final List getCandidateList() {
      InputMode mode = this.inputMode;
      int index = mode.ordinal();
      List listOfExpressions;
      // Branches on enum ordinal, so the order of InputMode entries matters here.
      if (index == 0) {
         if (this.isReady) {
            listOfExpressions = n1.s_2.f;
         } else {
            String mode1 = this.activeMode;
            if (mode1 != null && J1.q_2.s0(mode1, "polish", false)) {
               listOfExpressions = n1.s_2.f;
            } else {
               listOfExpressions = n1.k_2.h1(this.overlayCandidates, 3);
            }
         }
      } else if (index == 1) {
         listOfExpressions = n1.k_2.h1(this.suggestions, 3);
      } else {
         listOfExpressions = n1.s_2.f;
      }

      return listOfExpressions;
   }

   public final float getExtraHeight() {
      // An extra 48 dp for ASK and VOICE, except in ask mode.
      return !this.isAskMode && b2.l_2.f0(new InputMode[]{InputMode.ASK, InputMode.VOICE}).contains(this.inputMode) ? (float)this.dp(48) : 0.0F;
   }

   public final void drawNumberKeys(Canvas canvas, float y, float keyHeight, float startX, float keyWidth) {
      float gap = this.dp(4);
      int index = 0;

      // Ten keys, the digits 1 to 9 followed by 0, with a 4 dp gap.
      for (int i = 0; i < 10; index++) {
         char digit = "1234567890".charAt(i);
         float keyLeft = startX + (keyWidth + gap) * (float)index;
         RectF rectF = new RectF(keyLeft, y, keyLeft + keyWidth, y + keyHeight);
         this.drawKey(canvas, rectF);
         this.drawCenteredText(canvas, String.valueOf(digit), rectF, 18.0F, this.getWhite(), Align.CENTER);
         addButton$default(this, rectF, false, false, true, null, null, null, null, String.valueOf(digit), false, new KeyboardCharSupplier(this, digit), 1518);
         i++;
      }
   }

   public final void setInputLanguage(InputLanguage language, boolean shifted) {
      this.currentLanguage = language;
      List languages = InputLanguages.all;
      // Page 1 for English when not shifted, or for Chinese when shifted. Every other combination
      // uses page 0.
      this.currentPage = language != InputLanguage.ENGLISH || shifted ? (language == InputLanguage.CHINESE && shifted ? 1 : 0) : 1;
      // Selection and highlight flags are cleared before the service toggles symbols.
      this.hasLetters = false;
      this.hasCandidateSelection = false;
      this.isHighlighted = false;
      this.inputService.toggleSymbols();
   }

   public final TextLayoutResult buildTextLayout(String text, float maxWidth) {
      boolean isTruncated = true;
      TextPaint textPaint = new TextPaint(1);
      textPaint.setColor(this.getWhite());
      textPaint.setTextSize(this.scaledSize(14));
      textPaint.setTypeface(Typeface.DEFAULT);
      StaticLayout layout = buildStaticLayout(text, textPaint, this, maxWidth, 4, false);
      // The first pass allows 4 lines. The text counts as truncated when it needs more than 3
      // lines, or when the last laid-out line ends before the text does.
      if (layout.getLineCount() <= 3
            && (layout.getLineCount() <= 0 || layout.getLineEnd(layout.getLineCount() - 1) >= text.length())) {
         isTruncated = false;
      }

      // Longer texts get three lines and room beside them for an expand control.
      if (isTruncated) {
         layout = buildStaticLayout(text, textPaint, this, maxWidth - this.dp(64), 3, true);
      }

      // The height is never below 56 dp. Otherwise it is the layout height plus 24 dp.
      float textHeight = Math.max((float)this.dp(56), (float)this.dp(24) + layout.getHeight());
      return new TextLayoutResult(layout, isTruncated, textHeight);
   }

   public final void drawKeyBackground(Canvas canvas, RectF rectF, float cornerRadius, int color) {
      Paint paint = this.paint;
      paint.setStyle(Style.FILL);
      paint.setColor(color);
      if (this.isKeyPressed(rectF)) {
         canvas.save();
         // A pressed key is drawn at 95% around its own centre. save/restore keeps the scale from
         // affecting later drawing.
         canvas.scale(0.95F, 0.95F, rectF.centerX(), rectF.centerY());
         canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
         canvas.restore();
      } else {
         canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
      }
   }

   public final void selectModeAt(float x, boolean fromTouch) {
      RectF candidateBarRect = this.candidateBarRect;
      if (candidateBarRect == null) {
         return;
      }

      float itemWidth = candidateBarRect.width() / (float)this.candidateList2.size();
      // Bar items have equal widths. For example, a 300 px bar with 4 modes gives 75 px items, so
      // x = 160 from the left edge picks item 2.
      int modeIndex = b2.d_2.l((int)((x - candidateBarRect.left) / itemWidth), 0, n1.l_2.J0(this.candidateList2));
      if (modeIndex == this.downIndex) {
         return;
      }

      // Stored before the ask-mode check, so a blocked VOICE or ASK item still counts as the
      // current position. Sliding within it neither retries nor vibrates.
      this.downIndex = modeIndex;
      InputMode mode = (InputMode)this.candidateList2.get(modeIndex);
      if (this.isAskMode && n1.l_2.K0(new InputMode[]{InputMode.VOICE, InputMode.ASK}).contains(mode)) {
         return;
      }

      if (fromTouch) {
         this.performHaptic(6);
      }

      this.inputService.selectMode(mode);
   }

   public final boolean isPinyinVisible() {
      InputMode mode = this.inputMode;
      // Only in PINYIN, or in VOICE while in Chinese mode. Even then it requires `animating`, the
      // title check and a non-empty messages list.
      return mode != InputMode.PINYIN && (mode != InputMode.VOICE || !this.isChineseMode)
         ? false
         : this.animating && !J1.j_2.F0(this.title) && !this.messages.isEmpty();
   }

   public final void animateExpand(boolean expanded) {
      // Starts from the current progress, so reversing mid-animation carries on from where it is.
      // Opening takes 220 ms and closing 160 ms.
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{this.actionProgress2, expanded ? 1.0F : 0.0F});
      animator.setDuration(expanded ? 220L : 160L);
      animator.setInterpolator(new AccelerateDecelerateInterpolator());
      animator.addUpdateListener(new AnimatorValueListener(this, 1));
      animator.start();
   }

   public final float scaledSize(int size) {
      // A density-scaled size multiplied by the font scale. For example, a font scale of 1.3 turns
      // size 14 into dp(14) × 1.3.
      return this.dp(size) * this.getFontScale();
   }

   public final float getBarHeight() {
      // Only PINYIN adds the candidate bar, so the 98 dp voice bar is not counted here. For
      // example, compact PINYIN with the bar shown is 62 + 40 = 102 dp.
      return this.dp(!this.compact ? 70 : 62) + (this.inputMode == InputMode.PINYIN ? this.getCandidateBarHeight() : 0.0F);
   }

   public final void drawBottomRow(Canvas canvas, float y, float height, boolean isChinese, float sendKeyHalfWidth) {
      float gap = this.dp(4);
      float sideMargin = this.dp(5);
      float symbolsWidth = this.dp(48);
      float iconWidth = this.dp(40);
      float punctuationWidth = this.inputEnabled ? this.dp(40) : 0.0F;
      float languageWidth = this.dp(44);
      // Keys run left to right from a 5 dp margin with 4 dp gaps. The enter key is pinned to the
      // right edge and space fills the rest.
      float sendWidth = 2 * sendKeyHalfWidth + gap;
      float bottom = y + height;
      RectF symbolsKey = new RectF(sideMargin, y, symbolsWidth + sideMargin, bottom);
      float iconLeft = symbolsKey.right + gap;
      RectF iconKey = new RectF(iconLeft, y, iconWidth + iconLeft, bottom);
      float punctuationLeft = iconKey.right + gap;
      RectF punctuationKey = new RectF(punctuationLeft, y, punctuationWidth + punctuationLeft, bottom);
      // With inputEnabled, left edges in dp are symbols 5, icon 57, punctuation 101, language 145
      // and space 193. Without it, the punctuation rect has zero width and language starts at 101.
      float languageLeft = (this.inputEnabled ? punctuationKey.right : iconKey.right) + gap;
      RectF languageKey = new RectF(languageLeft, y, languageWidth + languageLeft, bottom);
      RectF enterKey = new RectF((float)this.getWidth() - sideMargin - sendWidth, y, (float)this.getWidth() - sideMargin, bottom);
      RectF spaceKey = new RectF(languageKey.right + gap, y, enterKey.left - gap, bottom);
      // Backgrounds are drawn before labels so the labels sit on top.
      this.drawKeyBackground(canvas, symbolsKey, this.dp(10), this.isKeyPressed(symbolsKey) ? this.getPressedKey() : this.getSpecialKey());
      this.drawKey(canvas, iconKey);
      if (this.inputEnabled) {
         this.drawKey(canvas, punctuationKey);
         String periodLabel = isChinese ? "\u3002" : ".";
         KeyboardView.drawTextAligned(this, canvas, periodLabel, punctuationKey.centerX(), punctuationKey.centerY() - this.dp(6), 14.0F, this.getMuted(), Align.CENTER, false, 384);
         String commaLabel = isChinese ? "\uff0c" : ",";
         KeyboardView.drawTextAligned(this, canvas, commaLabel, punctuationKey.centerX(), this.dp(10) + punctuationKey.centerY(), 18.0F, this.getWhite(), Align.CENTER, false, 384);
         addButton$default(
            this,
            punctuationKey,
            false,
            false,
            true,
            null,
            new KeyboardToggleSupplier(this, isChinese, 4),
            new KeyboardToggleSupplier(this, isChinese, 5),
            null,
            null,
            false,
            new KeyboardToggleSupplier(this, isChinese, 6),
            1838
         );
      }

      this.drawKey(canvas, languageKey);
      this.drawKey(canvas, spaceKey);
      this.drawKeyBackground(canvas, enterKey, this.dp(10), this.isKeyPressed(enterKey) ? this.getPressedKey() : this.getAccent());
      this.drawCenteredText(canvas, "123", symbolsKey, 16.0F, this.getWhite(), Align.CENTER);
      this.drawIconKey(canvas, 2131165310, iconKey.centerX(), iconKey.centerY(), this.dp(22), this.getWhite(), 1.0F);
      this.drawCenteredText(canvas, "\u4e2d/EN", languageKey, 12.0F, this.getWhite(), Align.CENTER);
      this.drawCenteredText(canvas, "\u8425\u9500\u8f93\u5165\u6cd5", spaceKey, 14.0F, this.getMuted(), Align.CENTER);
      String languageHint = isChinese ? "\u62fc" : "EN";
      this.drawCenteredText(
         canvas,
         languageHint,
         new RectF(spaceKey.right - this.dp(32), spaceKey.top, spaceKey.right - this.dp(6), spaceKey.bottom),
         12.0F,
         this.getMuted(),
         Align.CENTER
      );
      this.drawCenteredText(canvas, this.enterLabel, enterKey, 14.0F, -1, Align.CENTER);
      addButton$default(this, symbolsKey, false, false, false, null, null, null, null, null, false, new
      KeyboardToggleSupplier(this, isChinese, 7), 2014);
      addButton$default(this, iconKey, false, false, false, 6, null, null, null, null, false, new ToolbarAction(this, 10), 2014);
      addButton$default(this, languageKey, false, false, false, 6, null, null, null, null, false, new ToolbarAction(this, 11), 2014);
      addButton$default(
         this,
         spaceKey,
         false,
         false,
         true,
         null,
         new ToolbarAction(this, 12),
         null,
         new ToolbarAction(this, 13),
         null,
         false,
         new KeyboardToggleSupplier(this, isChinese, 8),
         1710
      );
      addButton$default(this, enterKey, false, false, true, null, new ToolbarAction(this, 14), null, null, null, false, new ToolbarAction(this, 9), 1966);
   }

   @Override
   public final void computeScroll() {
      OverScroller overScroller = this.scroller;
      // While the scroller is running, its x position drives animatedValue and another frame is
      // requested. Once it finishes, no further frame is requested from here.
      if (overScroller.computeScrollOffset()) {
         this.animatedValue = b2.d_2.k((float)overScroller.getCurrX(), 0.0F, this.candidateMaxScroll);
         this.postInvalidateOnAnimation();
      }
   }
}
