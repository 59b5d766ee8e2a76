package app.keyboard;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.weike.ime.ime.WeikeInputMethodService;

import app.assistant.AssistantState;
import app.assistant.ErrorState;
import app.assistant.IdleState;
import app.assistant2.ProcessingState;
import app.assistant2.RecordingState;
import app.assistant.ReplyResult;

import java.util.ArrayList;
import java.util.List;

public final class KeyboardView extends View {
    public boolean touchHandled;
    public float voiceLevel;
    public float touchStartX;
    public float pressProgress;
    public float touchStartY;
    public RectF contentRect;
    public VelocityTracker velocityTracker;
    public float scrollOffsetY;
    public float maxScroll;
    public boolean polishDragActive;
    public boolean generating;
    public boolean translateHovered;
    public String activeMode;
    public RectF polishDragAnchor;
    public RectF replyScrollBounds;
    public RectF sendButtonRect;
    public float polishDragProgress;
    public float panelOffsetY;
    public Integer defaultKeyCode;
    public long processingStartTime;
    public long progressStartTime;
    public boolean polishing;
    public float buttonOffsetX;
    public boolean hasExtraButton;
    public float lastTouchX;
    public float lastTouchY;
    public final WeikeInputMethodService inputService;
    public String currentText;
    public final Paint paint;
    public final Bitmap iconBitmap;
    public InputMode inputMode;
    public AssistantState state;
    public List messages;
    public String composingText;
    public String replyDraft;
    public List lines;
    public final OverScroller scroller;
    public boolean hasSideButton;
    public float polishTextAlpha;
    public float polishFade;
    public List suggestions;
    public String pendingMessage;
    public final ValueAnimator animator;
    public final ValueAnimator scrollAnimator;

    public final void drawPanel(Canvas canvas) {
        // Cleared on every draw so that it is non-null only when the bottom row below registered
        // the send button in this same frame; every early return leaves it null.
        this.sendButtonRect = null;
        AssistantState state = this.state;
        InputMode mode = this.inputMode;
        InputMode ask = InputMode.ASK;
        Integer closeKey = 13;
        // In ASK mode, generating or having suggestions takes precedence over every other state.
        // The suggestions list must be non-null here.
        if (mode == ask && (generating || !this.suggestions.isEmpty())) {
            if (!generating) {
                drawSuggestionCard(canvas, this.suggestions, false);
            } else {
                // Placeholder card while replies are being generated
                RectF card = new RectF(dp(5), dp(58), getWidth() - dp(5), getContentBottom() - dp(10));
                drawKeyBackground(canvas, card, dp(16), getCardBg());
                float centerX = getWidth() / 2.0F;
                drawOutlinedRoundRect(canvas, new RectF(centerX - dp(50), card.top + dp(65), centerX + dp(50), card.top + dp(165)),
                        dp(50), Color.rgb(23, 24, 26), Color.rgb(67, 68, 70));
                Paint.Align center = Paint.Align.CENTER;
                drawTextAligned(this, canvas, "\u2728", centerX, card.top + dp(126), 32.0F, -1, center, true, 256);
                drawTextAligned(this, canvas, "\u6b63\u5728\u5206\u6790\u5e76\u751f\u62103\u6761\u56de\u590d...", centerX,
                        card.top + dp(210), 16.0F, getAccent(), center, true, 256);
                RectF closeRect = new RectF(card.right - dp(46), card.top + dp(10), card.right - dp(10), card.top + dp(46));
                drawKeyBackground(canvas, closeRect, dp(18), getCardSoftBg());
                drawTextAligned(this, canvas, "\u00d7", closeRect.centerX(), closeRect.centerY() + dp(6), 22.0F, getAccent(),
                        center, false, 384);
                addButton(this, closeRect, false, false, false, closeKey, null, null, null, null, false,
                        new ActionCallback(this, 13), 2014);
            }
            return;
        }
        ReplyResult reply = state instanceof ReplyResult ? (ReplyResult) state : null;
        // A reply result is shown only in ASK mode. In other modes it is ignored.
        if (reply == null || this.inputMode != ask) {
            reply = null;
        }
        String hint = "";
        if (reply != null) {
            // Scrollable view of the incoming message and the suggested reply
            float textLeft = dp(20);
            float viewportTop = dp(76);
            float viewportBottom = getContentBottom() - dp(8) - dp(18);
            RectF viewport = new RectF(textLeft, viewportTop, getWidth() - dp(20), viewportBottom);
            // The touch area is full width and extends 6dp past the viewport at both the top and
            // the bottom.
            replyScrollBounds = new RectF(0.0F, viewportTop - dp(6), getWidth(), dp(6) + viewportBottom);
            float topPadding = dp(20);
            String message = J1.j_2.W0(reply.message).toString();
            String replyText = J1.j_2.W0(reply.replyText).toString();
            float width = viewport.width();
            ArrayList<TextLine> list = new ArrayList<>();
            list.add(new TextLine("TA\u8bf4", 14.0F, getAccent(), true, dp(28)));
            n1.q_2.P0(list,
                    wrapText(J1.j_2.F0(message) ? "\u672a\u8bfb\u53d6\u5230\u5bf9\u65b9\u6d88\u606f" : message, 17.0F,
                            getWhite(), true, width, dp(27)));
            // This spacer row separates the incoming message from the reply heading.
            list.add(new TextLine("", 18.0F, getWhite(), false, dp(18)));
            list.add(new TextLine("\u63a8\u8350\u56de\u590d \u00b7 \u70b9\u51fb\u53f3\u4e0a\u89d2\u4f7f\u7528", 14.0F,
                    getAccent(), true, dp(28)));
            if (J1.j_2.F0(replyText)) {
                // An empty reply shows fallback text once loading has finished. While loading,
                // hint is used, and it is still at its initial value at this point.
                replyText = !reply.loading ? "\u6682\u65f6\u6ca1\u6709\u751f\u6210\u56de\u590d" : hint;
            }
            if (!J1.j_2.F0(replyText)) {
                n1.q_2.P0(list, wrapText(replyText, 18.0F, getWhite(), false, width, dp(28)));
            }
            double contentHeight = 0.0;
            for (TextLine line : list) {
                contentHeight += (double) line.height;
            }
            // Stored in the field as well as used here, and recomputed every frame, because the
            // content height depends on the current text and the viewport width.
            float scrollLimit = maxScroll = b2.d_2.i(
                    b2.d_2.i((float) contentHeight + topPadding, viewport.height()) - viewport.height(), 0.0F);
            scrollOffsetY = b2.d_2.k(scrollOffsetY, 0.0F, scrollLimit);
            // The clip must be restored before the return below, or later drawing in this frame
            // stays clipped.
            canvas.save();
            canvas.clipRect(viewport);
            // The first line starts topPadding below the viewport top and moves up by the scroll
            // offset.
            float y = viewport.top + topPadding - scrollOffsetY;
            for (TextLine line : list) {
                // Only draw lines near the visible viewport
                if (line.height + y >= viewport.top - dp(24) && y <= dp(24) + viewport.bottom) {
                    drawText(canvas, line.text, textLeft, y, line.textSize, line.color, Paint.Align.LEFT, line.bold, 1.0F);
                }
                y += line.height;
            }
            canvas.restore();
            return;
        }
        if (this.inputMode == ask) {
            String activeMode = this.activeMode;
            if (activeMode != null && J1.q_2.s0(activeMode, "reply", false) && !generating) {
                drawModelCard(canvas);
                return;
            }
        }
        InputMode currentMode = this.inputMode;
        IdleState idle = IdleState.INSTANCE;
        if (currentMode == ask && (B1.j_2.a(state, idle) || state instanceof ErrorState)) {
            ErrorState error = state instanceof ErrorState ? (ErrorState) state : null;
            String errorMessage = error != null ? error.message : null;
            RectF card = new RectF(dp(12), dp(66), getWidth() - dp(12), getContentBottom() - dp(12));
            drawKeyBackground(canvas, card, dp(24), getCardBg());
            boolean noPending = J1.j_2.F0(pendingMessage);
            boolean hasPending = !noPending;
            String title = !noPending ? "\u7ee7\u7eed\u56de\u590d\u8fd9\u6761\u6d88\u606f"
                    : "\u4e0d\u77e5\u9053\u600e\u4e48\u56de\u5ba2\u6237\uff1f";
            Paint.Align leftAlign = Paint.Align.LEFT;
            drawTextAligned(this, canvas, title, card.left + dp(18), card.top + dp(30), 17.0F, getWhite(), leftAlign, true, 256);
            if (errorMessage != null && !J1.j_2.F0(errorMessage)) {
                TextPaint errorPaint = new TextPaint(1);
                errorPaint.setColor(Color.rgb(190, 55, 65));
                errorPaint.setTextSize(scaledSize(12));
                // Capped at two lines with an ellipsis so that a long error stays above the
                // button, which starts 82dp below the card top.
                Layout layout = StaticLayout.Builder
                        .obtain(errorMessage, 0, errorMessage.length(), errorPaint, (int) (card.width() - dp(36)))
                        .setMaxLines(2).setEllipsize(TextUtils.TruncateAt.END).setIncludePad(false).build();
                B1.j_2.d("build(...)", layout);
                canvas.save();
                canvas.translate(card.left + dp(18), card.top + dp(42));
                layout.draw(canvas);
                canvas.restore();
            } else {
                String subtitle = !noPending
                        ? "\u539f\u8bdd\u5df2\u4fdd\u7559\uff0c\u6309\u5f53\u524d\u8bbe\u7f6e\u91cd\u65b0\u751f\u6210"
                        : "\u590d\u5236\u5ba2\u6237\u6d88\u606f\uff0c\u70b9\u51fb\u5373\u53ef\u751f\u6210\u56de\u590d";
                drawTextAligned(this, canvas, subtitle, card.left + dp(18), card.top + dp(54), 13.0F, getMuted(), leftAlign,
                        false, 384);
            }
            RectF button = new RectF(card.left + dp(16), card.top + dp(82), card.right - dp(16), card.top + dp(130));
            drawKeyBackground(canvas, button, dp(24), getAccent());
            String buttonText = !noPending ? "\u6309\u5f53\u524d\u8bbe\u7f6e\u91cd\u65b0\u751f\u6210"
                    : "\u7c98\u8d34\u5e76\u751f\u6210\u56de\u590d";
            Paint.Align center = Paint.Align.CENTER;
            drawCenteredText(canvas, buttonText, button, 15.0F, -1, center);
            // Passed hasPending so that the callback can tell which of the two labels this button
            // showed.
            addButton(this, button, false, false, false, null, null, null, null, null, false,
                    new FlagActionCallback(hasPending, this, 1), 2046);
            // The second action appears only when a pending message exists.
            if (!noPending) {
                RectF pasteRect = new RectF(button.left, button.bottom + dp(8), button.right, button.bottom + dp(52));
                drawCenteredText(canvas, "\u7c98\u8d34\u53e6\u4e00\u6761\u6d88\u606f", pasteRect, 13.0F, getMuted(), center);
                addButton(this, pasteRect, false, false, false, null, null, null, null, null, false,
                        new ActionCallback(this, 3), 2046);
            }
            return;
        }
        int barIndex = 0;
        InputMode voice = InputMode.VOICE;
        if (this.inputMode == voice && (B1.j_2.a(state, idle) || state instanceof ErrorState)) {
            ErrorState error = state instanceof ErrorState ? (ErrorState) state : null;
            drawInputPanel(canvas, error != null ? error.message : null);
            return;
        }
        boolean recording = B1.j_2.a(state, RecordingState.INSTANCE);
        boolean processing = B1.j_2.a(state, ProcessingState.INSTANCE);
        float centerX = getWidth() / 2.0F;
        float progress = pressProgress;
        float scale;
        if (isCompact()) {
            scale = 0.78F;
        } else {
            scale = 1.0F;
        }
        // The main button narrows and grows taller as it is pressed
        float buttonWidth = dp((int) (scale * 188.0F)) - dp((int) (scale * 56.0F)) * progress;
        float baseHeight = dp((int) (64.0F * scale));
        float buttonHeight = dp((int) (scale * 68.0F)) * progress + baseHeight;
        // In compact mode the button is centred at 48% of the view height. Otherwise it sits at a
        // fixed 174dp.
        float buttonCenterY = isCompact() ? getHeight() * 0.48F : dp(174);
        float buttonCenterX = centerX + this.buttonOffsetX;
        float halfWidth = buttonWidth / 2.0F;
        float halfHeight = buttonHeight / 2.0F;
        float buttonTop = buttonCenterY - halfHeight;
        RectF buttonRect = new RectF(buttonCenterX - halfWidth, buttonTop, buttonCenterX + halfWidth, buttonCenterY + halfHeight);
        // While a drag from the voice button is active in voice mode, this overlay replaces the
        // button, hint and bottom row entirely. If the drag progress is still at or below 0.01,
        // nothing is drawn and no hit area is registered for that frame.
        if (polishDragActive && polishDragAnchor != null && this.inputMode == voice) {
            float dragProgress = this.polishDragProgress;
            if (!(dragProgress <= 0.01F)) {
                // Slide-up overlay shown while dragging from the voice button
                float panelCenterX = getWidth() / 2.0F;
                // At full drag progress the panel top rises 52% of the distance from the bottom of
                // the view to the keyboard top, then moves up a further panelOffsetY.
                float panelTop = getHeight() - (getHeight() - getKeyboardTop()) * 0.52F * dragProgress - this.panelOffsetY;
                // The panel overhangs both sides and the bottom by 32dp, so its large corner
                // radius falls outside the view.
                RectF panel = new RectF(-dp(32), panelTop, dp(32) + getWidth(), dp(32) + (getHeight() - this.panelOffsetY));
                int white = getWhite();
                boolean hovered = this.translateHovered;
                int panelTarget = !hovered ? white : getKey();
                // When hovered, both blend ends are the key colour, so the panel stays that colour
                // and the text turns white instead.
                drawKeyBackground(canvas, panel, getWidth() / 2.0F, blendColors(getKey(), panelTarget, dragProgress));
                int panelTextColor = !hovered ? getActionIcon() : getWhite();
                Paint.Align center = Paint.Align.CENTER;
                drawTextAligned(this, canvas, "\u677e\u5f00\u4ee5\u6da6\u8272", panelCenterX, panelTop + dp(48), 19.0F,
                        panelTextColor, center, true, 256);
                float pillWidth = getWidth() * 0.66F;
                float pillHeight = dp(68);
                float pillBottom = panelTop - dp(18);
                float halfPill = pillWidth / 2.0F;
                RectF pill = new RectF(panelCenterX - halfPill, pillBottom - pillHeight, halfPill + panelCenterX, pillBottom);
                int pillTarget = this.translateHovered ? white : getKey();
                drawKeyBackground(canvas, pill, pillHeight / 2.0F, blendColors(getKey(), pillTarget, dragProgress));
                drawTextAligned(this, canvas, "\u82f1\u8bed\uff08\u7f8e\u56fd\uff09", panelCenterX, pill.centerY() + dp(7),
                        22.0F, this.translateHovered ? getActionIcon() : getWhite(), center, true, 256);
                drawTextAligned(this, canvas, "\u5411\u4e0a\u6ed1\u52a8\u4ee5\u7ffb\u8bd1", panelCenterX, pill.top - dp(18),
                        14.0F, getMuted(), center, true, 256);
                float closeRight;
                // Shifted 46dp further left when the side button is present, leaving room for it.
                if (hasSideButton) {
                    closeRight = getWidth() - dp(54);
                } else {
                    closeRight = getWidth() - dp(8);
                }
                RectF closeRect = new RectF(closeRight - dp(38), dp(10), closeRight, dp(48));
                drawKeyBackground(canvas, closeRect, dp(19), getTabBackground());
                drawIcon(canvas, 2131165313, closeRect.centerX(), closeRect.centerY(), dp(17), getMuted(), 1.0F);
                addButton(this, closeRect, false, false, false, closeKey, null, null, null, null, false,
                        new ActionCallback(this, 14), 2014);
                postInvalidateOnAnimation();
            }
            return;
        }
        Paint paint = this.paint;
        if (processing) {
            drawKeyBackground(canvas, buttonRect, halfHeight, Color.rgb(120, 120, 123));
            long elapsed = b2.d_2.j(System.currentTimeMillis() - processingStartTime, 0L);
            // The fill restarts every 1500ms. For example, 750ms after progressStartTime it covers
            // half the button width.
            float fraction = b2.d_2.j(System.currentTimeMillis() - progressStartTime, 0L) % 1500L / 1500.0F;
            // Progress fill clipped to the rounded button
            Path clip = new Path();
            clip.addRoundRect(buttonRect, buttonRect.height() / 2.0F, buttonRect.height() / 2.0F, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getWhite());
            float barLeft = buttonRect.left;
            canvas.drawRect(barLeft, buttonRect.top, buttonRect.width() * fraction + barLeft, buttonRect.bottom, paint);
            canvas.restore();
            postInvalidateOnAnimation();
            // The text alpha pulses between 0.8 and 1.0 over a 1500ms period measured from
            // processingStartTime, not from progressStartTime.
            float pulse = (float) ((Math.sin(elapsed % 1500L / 1500.0F * 3.141592653589793 * 2.0) + 1.0) / 2.0) * 0.2F + 0.8F;
            drawText(canvas, this.inputMode == ask ? "\u6b63\u5728\u751f\u6210\u56de\u590d" : "\u6da6\u8272\u4e2d",
                    buttonCenterX, dp(6) + buttonCenterY, 16.0F, Color.rgb(58, 58, 60), Paint.Align.CENTER, true, pulse);
            postInvalidateOnAnimation();
        } else {
            drawKeyBackground(canvas, buttonRect, halfHeight,
                    polishing ? blendColors(Color.rgb(120, 120, 123), getWhite(), this.polishFade) : getWhite());
            // While polishing, the icon follows polishFade. Otherwise it fades out as the press
            // grows and is skipped below 0.01.
            float iconAlpha = polishing ? this.polishFade : 1.0F - progress;
            if (iconAlpha > 0.01F) {
                drawIcon(canvas, 2131165304, buttonCenterX, buttonCenterY, dp(30), getActionIcon(), iconAlpha);
            }
            if (recording && progress > 0.01F) {
                // Animated level bars while recording
                float[] barHeights = {0.48F, 0.72F, 1.0F, 0.86F, 0.64F, 0.42F};
                paint.setColor(getActionIcon());
                // The paint is a shared field, so the alpha set here is put back to 255 after the
                // bars. Later code sets the style again before each fill.
                paint.setAlpha((int) (progress * 255));
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(dp(4));
                int phase = 0;
                while (barIndex < 6) {
                    float barHeight = barHeights[barIndex];
                    int nextPhase = phase + 1;
                    // The wave factor stays between 0.44 and 1.0 and repeats about every 427ms.
                    // The phase offset of 1.1 rad per bar keeps neighbouring bars out of step.
                    float wave = (float) Math.sin(phase * 1.1 + System.currentTimeMillis() / 68.0) * 0.28F + 0.72F;
                    float minHeight = dp(6);
                    float maxHeight = dp(36);
                    float level = voiceLevel;
                    // The voice level is capped at 1, so a bar never exceeds its share of the 36dp
                    // range.
                    if (level > 1.0F) {
                        level = 1.0F;
                    }
                    // For example, level 1 on the tallest bar at wave peak gives 36 + 6 = 42dp.
                    // Silence still shows the 6dp minimum.
                    float lineHeight = level * barHeight * wave * maxHeight + minHeight;
                    // Offsets run from -2.5 to 2.5, spacing the six bars 8dp apart from -20dp to
                    // +20dp around the button centre.
                    float offset = phase - 2.5F;
                    float x = dp(8) * offset + buttonCenterX;
                    float halfLine = lineHeight / 2.0F;
                    canvas.drawLine(x, buttonCenterY - halfLine, x, buttonCenterY + halfLine, paint);
                    barIndex++;
                    phase = nextPhase;
                }
                paint.setAlpha(255);
                postInvalidateOnAnimation();
            }
            if (polishing) {
                drawText(canvas, this.inputMode == ask ? "\u6b63\u5728\u751f\u6210\u56de\u590d" : "\u6da6\u8272\u4e2d",
                        buttonCenterX, dp(6) + buttonCenterY, 16.0F, Color.rgb(58, 58, 60), Paint.Align.CENTER, true,
                        polishTextAlpha);
            }
        }
        if (recording) {
            hint = "\u677e\u5f00\u4ee5\u5b8c\u6210";
        } else if (!processing) {
            if (state instanceof ErrorState) {
                hint = ((ErrorState) state).message;
            } else {
                hint = "\u6309\u4e0b\u5f00\u59cb\u8bf4\u8bdd";
            }
        }
        // In ASK mode the hint is replaced unless the state is recording, processing or an error.
        if (this.inputMode == ask && !recording && !processing && !(state instanceof ErrorState)) {
            hint = "\u6309\u4e0b\u53d1\u51fa\u6307\u4ee4";
        }
        // Processing leaves the hint empty, so no hint is drawn under the progress bar.
        if (hint.length() > 0) {
            drawTextAligned(this, canvas, hint, buttonCenterX, buttonTop - dp(20), 14.0F, getMuted(), Paint.Align.CENTER, true,
                    256);
        }
        // No hit area is registered while processing or polishing, so taps on the button do
        // nothing then.
        if (!processing && !polishing) {
            if (this.inputMode == voice) {
                // Only voice mode registers the extra callbacks alongside the tap action.
                addButton(this, buttonRect, false, false, false, null, new ActionCallback(this, 18), null,
                        new ActionCallback(this, 22), null, false, new ActionCallback(this, 23), 1694);
            } else {
                addButton(this, buttonRect, false, false, false, null, null, null, null, null, false,
                        new ActionCallback(this, 24), 2014);
            }
        }
        // The bottom row is drawn only outside ASK mode and never while recording.
        if (!recording && this.inputMode != ask) {
            // Bottom row: round side buttons and the send button
            float bottomRow = getContentBottom() - dp(8) - (isCompact() ? dp(14) : dp(8));
            float rightX = getWidth() - dp(43);
            float leftX = dp(43);
            float lowerY = bottomRow - dp(24);
            float upperY = lowerY - dp(55);
            float radius = dp(24);
            int key = getKey();
            Paint.Style fill = Paint.Style.FILL;
            paint.setStyle(fill);
            paint.setColor(key);
            canvas.drawCircle(rightX, upperY, radius, paint);
            drawIcon(canvas, 2131165295, rightX, upperY, dp(22), getMuted(), 1.0F);
            // The hit square has a 25dp half-size, slightly larger than the 24dp circle.
            addButton(this, new RectF(rightX - dp(25), upperY - dp(25), dp(25) + rightX, dp(25) + upperY), false, true,
                    false, null, null, null, null, null, false, new ActionCallback(this, 25), 2042);
            RectF sendRect = new RectF(centerX - dp(60), bottomRow - dp(48), dp(60) + centerX, bottomRow);
            drawKeyBackground(canvas, sendRect, dp(24), getKey());
            drawTextAligned(this, canvas, "\u53d1\u9001", sendRect.centerX(), sendRect.centerY() + dp(5), 14.0F, getMuted(),
                    Paint.Align.CENTER, false, 384);
            addButton(this, sendRect, false, false, false, null, new ActionCallback(this, 26), null, null, null, false,
                    new ActionCallback(this, 19), 1982);
            // Stored as a copy, so later changes to sendRect do not move the stored bounds.
            this.sendButtonRect = new RectF(sendRect);
            paint.setStyle(fill);
            paint.setColor(getKey());
            canvas.drawCircle(rightX, lowerY, dp(24), paint);
            drawIcon(canvas, 2131165284, rightX, lowerY, dp(21), getMuted(), 1.0F);
            addButton(this, new RectF(rightX - dp(25), lowerY - dp(25), dp(25) + rightX, dp(25) + lowerY), false, false,
                    false, null, null, null, null, null, false, new ActionCallback(this, 20), 2046);
            if (hasExtraButton && this.inputMode == voice) {
                paint.setStyle(fill);
                paint.setColor(getKey());
                canvas.drawCircle(leftX, lowerY, dp(24), paint);
                drawIcon(canvas, 2131165301, leftX, lowerY, dp(21), getMuted(), 1.0F);
                addButton(this, new RectF(leftX - dp(25), lowerY - dp(25), dp(25) + leftX, dp(25) + lowerY), false, false,
                        false, null, null, null, null, null, false, new ActionCallback(this, 21), 2046);
            }
        }
    }
}
