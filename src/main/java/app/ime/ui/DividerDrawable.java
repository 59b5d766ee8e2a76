/*
 * A background drawable that draws a one-pixel divider along the bottom of the container it is
 * attached to. It skips the line when that container is the last child of its parent, so stacked
 * rows get separators only between them.
 */
package app.ime.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.weike.ime.MarketingActivity;

public final class DividerDrawable extends Drawable {
    public final MarketingActivity activity;
    public final LinearLayout container;
    /**
     * The colour is read from the activity once, here, so later changes to dividerColor do not
     * reach this paint.
     */
    public final Paint linePaint;

    public DividerDrawable(MarketingActivity marketingActivity, LinearLayout linearLayout) {
        this.activity = marketingActivity;
        this.container = linearLayout;
        Paint paint = new Paint();
        paint.setColor(marketingActivity.dividerColor);
        paint.setStrokeWidth(1.0f);
        this.linePaint = paint;
    }

    // 绘制视图
    @Override
    public final void draw(Canvas canvas) {
        View view = this.container;
        ViewParent viewParent = view.getParent();
        ViewGroup group = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
        // If the container is not attached, or its parent is not a ViewGroup, nothing is drawn.
        if (group == null) {
            return;
        }
        // 最后一个子视图下方不画分隔线
        if (group.indexOfChild(view) < group.getChildCount() - 1) {
            int page = MarketingActivity.PAGE_HOME;
            MarketingActivity marketingActivity = this.activity;
            // The line is inset dp(18) at both ends and drawn at bottom - 1 so it stays inside the
            // bounds; for example, right 400 with dp(18) = 36 draws from x 36 to x 364.
            canvas.drawLine(marketingActivity.dp(18), this.getBounds().bottom - 1.0f, (float) this.getBounds().right - marketingActivity.dp(18), this.getBounds().bottom - 1.0f, this.linePaint);
        }
    }

    // 返回当前值
    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since most of the area stays transparent.
        return -3;
    }

    // 配置属性
    @Override
    public final void setAlpha(int n) {
        this.linePaint.setAlpha(n);
    }

    // 配置属性
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.linePaint.setColorFilter(colorFilter);
    }
}
