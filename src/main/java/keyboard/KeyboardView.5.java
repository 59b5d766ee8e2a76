package keyboard;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.View;
import java.util.Iterator;
import java.util.List;
import util.MathUtils;

public final class KeyboardView extends View {

    public int fillerCount;
    public int cursorPosition;
    public boolean highlighted;
    public RectF primaryRect;
    public RectF secondaryRect;
    public boolean expanded;
    public boolean isBusy;
    public RectF tertiaryRect;
    public InputMode inputMode;
    public String label;
    public boolean compact;
    public List suggestions;
    public final ValueAnimator scrollAnimator;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean empty = getCandidateList().isEmpty();
        int rowBlocks = 0;
        if (!empty) {
            // Height follows the wrapped candidate texts, capped at 78% of the screen height.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            List candidates = getCandidateList();
            float headerHeight = dp(186);
            Iterator iterator = candidates.iterator();
            double wrappedHeight = 0.0;
            while (iterator.hasNext()) {
                // Each candidate is wrapped to the view width less 38dp.
                wrappedHeight += (double) buildTextLayout((String) iterator.next(), width - dp(38)).height;
            }
            float gapHeight = dp(8);
            int gapCount = candidates.size() - 1;
            // The list is non-empty here, so gapCount is never negative: n candidates get n−1 gaps
            // of 8dp, and three candidates add 16dp.
            float contentHeight = gapHeight * (gapCount >= 0 ? gapCount : rowBlocks) + (headerHeight + (float) wrappedHeight);
            float paddedHeight = getKeyboardPadding() + contentHeight;
            // Each cursorPosition step adds 8dp before the height cap is applied.
            int desiredHeight = (int) (dp(cursorPosition * 8) + paddedHeight);
            int maxHeight = (int) dp((int) (getResources().getConfiguration().screenHeightDp * 0.78F));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(Math.min(desiredHeight, maxHeight), heightMeasureSpec));
            return;
        }
        boolean landscape = isLandscape();
        float baseHeight;
        if (landscape) {
            int screenHeightDp = getResources().getConfiguration().screenHeightDp;
            // A screen height below 320dp counts as 320, and 78% of it is clamped to 260–340dp.
            // For example, 400dp gives 312dp, while any height up to 333dp gives 260dp.
            baseHeight = dp(MathUtils.clamp((int) ((screenHeightDp < 320 ? 320 : screenHeightDp) * 0.78F), 260, 340));
        } else {
            InputMode mode = this.inputMode;
            if (mode == InputMode.VOICE) {
                float voiceHeight = dp(344);
                // This comes to 474dp, or 482dp when compact.
                baseHeight = dp(200) + voiceHeight - dp(!compact ? 70 : 62);
            } else {
                baseHeight = mode == InputMode.ASK ? dp(isBusy || !suggestions.isEmpty() ? 440 : 260) : dp(344);
            }
        }
        if (this.inputMode == InputMode.ASK) {
            int count = fillerCount;
            // In ASK mode a negative fillerCount adds no rows. Other modes add fillerCount as is,
            // at 18dp per row.
            if (count >= 0) {
                rowBlocks = count;
            }
        } else {
            rowBlocks = fillerCount;
        }
        float withCandidateBar = getCandidateBarHeight() + baseHeight;
        float withPadding = getKeyboardPadding() + withCandidateBar;
        float withRows = dp(rowBlocks * 18) + withPadding;
        int measuredHeight = (int) (dp(cursorPosition * 8) + withRows);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
    }
}
