package app.keyboard;

import android.text.StaticLayout;

/** RecommendationLayout, as the reply card names it. */
final class TextLayoutResult extends RecommendationLayout {
    TextLayoutResult(StaticLayout layout, boolean truncated, float height) {
        super(layout, truncated, height);
    }
}
