/*
 * Draws a static picture of a keyboard in dark, light or split colours chosen by the theme field:
 * a rounded shell, a candidate bar, and three rows of keys. onDraw sizes the shared rect to the
 * whole view, then drawKeyboard paints into it. For the split theme it draws the light board
 * clipped to the left half and the dark board clipped to the right half, then a thin divider.
 * textScale changes only the candidate bar text size. Changing theme or textScale redraws nothing
 * by itself; a redraw must be triggered.
 */
package app.ime.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import app.assistant2.ThemeMode;

public class KeyboardPreviewView extends View {
    /**
     * Pixels per dp; every size below is a dp count multiplied by this.
     */
    public final float density = getResources().getDisplayMetrics().density;
    /**
     * Flag 1 is ANTI_ALIAS_FLAG; this single paint is reconfigured for every shape and text drawn.
     */
    public final Paint paint = new Paint(1);
    public final RectF rect = new RectF();
    public ThemeMode theme = ThemeMode.DARK;
    public int textScale;

    public KeyboardPreviewView(Context context) {
        super(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Full width and a fixed height of 142 dp, which is 426 px at density 3.
        setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (142 * this.density)));
    }

    /**
     * Expects rect to already hold the view bounds, because the shell is drawn from it; onDraw
     * sets it first.
     */
    public final void drawKeyboard(Canvas canvas, boolean dark) {
        int shell = dark ? Color.rgb(38, 39, 42) : Color.rgb(242, 244, 247);
        // -1 is opaque white, used for light-theme keys.
        int keyColor = dark ? Color.rgb(76, 78, 83) : -1;
        int textColor = dark ? Color.rgb(247, 248, 249) : Color.rgb(28, 31, 35);
        int hintColor = dark ? Color.rgb(181, 184, 190) : Color.rgb(100, 106, 114);
        float density = this.density;
        float pad = 10 * density;
        float barHeight = 42 * density;
        this.paint.setColor(shell);
        float shellRadius = 20 * density;
        canvas.drawRoundRect(this.rect, shellRadius, shellRadius, this.paint);
        this.paint.setColor(dark ? Color.rgb(52, 54, 58) : Color.rgb(231, 235, 240));
        float barBottom = pad + barHeight;
        // Used both as the candidate bar corner radius and as the first candidate's indent
        float inset = 12 * density;
        canvas.drawRoundRect(new RectF(pad, pad, getWidth() - pad, barBottom), inset, inset, this.paint);
        this.paint.setTextAlign(Paint.Align.LEFT);
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Candidate text grows 1.15 dp per textScale step from 11 dp; textScale 2 gives 13.3 dp.
        this.paint.setTextSize((this.textScale * 1.15f + 11) * density);
        this.paint.setColor(textColor);
        float baseline = barHeight * 0.63f + pad;
        canvas.drawText("今天", inset + pad, baseline, this.paint);
        this.paint.setColor(hintColor);
        canvas.drawText("候选词", getWidth() * 0.39f, baseline, this.paint);
        canvas.drawText("输入法", getWidth() * 0.69f, baseline, this.paint);
        int[] counts = {8, 7, 5};
        // Keys start 9 dp below the candidate bar, and bottom holds the height left for the rows,
        // not a y coordinate. At density 1 and view height 142, top is 61 and bottom is 142-61-10
        // = 71. Each row is then (71-10)/3, about 20.3 px tall.
        float top = 9 * density + barBottom;
        float bottom = getHeight() - top - pad;
        for (int row = 0; row < 3; row++) {
            int keys = counts[row];
            float gap = 5 * density;
            float height = (bottom - gap * 2) / 3;
            // The width inside the side padding, minus the gaps, is shared among the keys. A 360
            // px wide view at density 1 gives the 8-key row (360-20-35)/8, about 38.1 px per key.
            float width = (getWidth() - 2 * pad - (keys - 1) * gap) / keys;
            float y = (height + gap) * row + top;
            for (int col = 0; col < keys; col++) {
                float x = (width + gap) * col + pad;
                this.paint.setColor(keyColor);
                float keyRadius = 7 * density;
                canvas.drawRoundRect(new RectF(x, y, x + width, y + height), keyRadius, keyRadius, this.paint);
                if (row < 2) {
                    this.paint.setTextAlign(Paint.Align.CENTER);
                    this.paint.setTypeface(Typeface.DEFAULT);
                    this.paint.setTextSize(8 * density);
                    this.paint.setColor(textColor);
                    canvas.drawText(String.valueOf((char) ((row * 8 + col) % 26 + 65)), width / 2.0f + x, 0.64f * height + y, this.paint);
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        this.rect.set(0.0f, 0.0f, getWidth(), getHeight());
        // Dispatch is on the enum ordinal, so reordering the ThemeMode constants changes which
        // branch runs; ordinal 2 is the split view.
        switch (this.theme.ordinal()) {
            case 0:
                drawKeyboard(canvas, true);
                break;
            case 1:
                drawKeyboard(canvas, false);
                break;
            case 2:
                canvas.save();
                canvas.clipRect(0.0f, 0.0f, getWidth() / 2.0f, getHeight());
                drawKeyboard(canvas, false);
                canvas.restore();
                canvas.save();
                canvas.clipRect(getWidth() / 2.0f, 0.0f, getWidth(), getHeight());
                drawKeyboard(canvas, true);
                canvas.restore();
                this.paint.setColor(Color.argb(35, 255, 255, 255));
                // Divider one dp wide, centred on the midline, in white at alpha 35 of 255.
                canvas.drawRect((getWidth() / 2.0f) - (this.density / 2.0f), 0.0f, (getWidth() / 2.0f) + (this.density / 2.0f), getHeight(), this.paint);
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
