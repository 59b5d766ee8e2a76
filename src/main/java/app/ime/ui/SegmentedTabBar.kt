/*
 * Draws a horizontal tab strip as a rounded bar with a dark indicator that slides under the
 * selected label. The constructor adds the indicator first, so it is drawn beneath one equal-width
 * TextView per label. Tapping a label calls setSelectedIndex with notify set. updateIndicator
 * turns width, density and selectedIndex into the indicator's offset and size and the label
 * styles. It runs once from a post, on each size change in onLayout, and on each selection.
 */
package app.ime.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.weike.ime.R

class SegmentedTabBar(
    context: Context,
    private val tabs: List<String>,
    initialIndex: Int,
    private val listener: (Int) -> Unit,
) : FrameLayout(context) {
    private val density = resources.displayMetrics.density
    private val indicator = View(context)
    private val tabViews = mutableListOf<TextView>()
    /**
     * tabs must not be empty, because coerceIn(0, -1) throws. An initial index of 7 with three
     * tabs becomes 2.
     */
    private var selectedIndex = initialIndex.coerceIn(0, tabs.lastIndex)

    init {
        layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            (46 * density).toInt(),
        )
        background = GradientDrawable().apply {
            setColor(context.getColor(R.color.ime_keyboard_bg))
            cornerRadius = 15 * density
        }
        indicator.background = GradientDrawable().apply {
            setColor(Color.rgb(23, 24, 26))
            cornerRadius = 12 * density
        }
        addView(indicator)

        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
        }
        tabs.forEachIndexed { index, label ->
            val tab = TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                textSize = 13f
                setOnClickListener { setSelectedIndex(index, notify = true) }
            }
            row.addView(tab, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabViews += tab
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The width is still zero in the constructor, so the first placement is posted for later
        // and is not animated.
        post { updateIndicator(animate = false) }
    }

    private fun updateIndicator(animate: Boolean) {
        if (width == 0 || height == 0 || tabs.isEmpty()) return
        val margin = (4 * density).toInt()
        // Example: width 300, three tabs and density 2 give margin 8 and tabWidth 100; index 2
        // gives x 200, so the indicator starts at 208 and is 84 wide. Any remainder from the
        // integer division is left at the right end.
        val tabWidth = width / tabs.size
        val x = (selectedIndex * tabWidth).toFloat()
        if (animate) {
            indicator.animate()
                .translationX(x)
                .setDuration(220)
                .setInterpolator(DecelerateInterpolator())
                .start()
        } else {
            indicator.animate().cancel()
            indicator.translationX = x
        }
        val indicatorWidth = (tabWidth - margin * 2).coerceAtLeast(1)
        val indicatorHeight = (height - margin * 2).coerceAtLeast(1)
        val params = indicator.layoutParams
        // Layout params are replaced only when a value differs, because assigning them requests a
        // new layout and this method also runs from onLayout.
        if (params !is LayoutParams || params.width != indicatorWidth || params.height != indicatorHeight || params.leftMargin != margin || params.topMargin != margin) {
            indicator.layoutParams = LayoutParams(indicatorWidth, indicatorHeight).apply {
                leftMargin = margin
                topMargin = margin
            }
        }
        tabViews.forEachIndexed { index, view ->
            view.setTextColor(if (index == selectedIndex) Color.WHITE else getContext().getColor(R.color.ime_text_secondary))
            view.typeface = if (index == selectedIndex) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }

    fun setSelectedIndex(
        index: Int,
        notify: Boolean,
    ) {
        val clamped = index.coerceIn(0, tabs.lastIndex)
        // When notify is true, picking the current tab again still animates and calls the
        // listener; a silent call with the same index does nothing.
        if (clamped == selectedIndex && !notify) return
        selectedIndex = clamped
        updateIndicator(animate = true)
        if (notify) listener(clamped)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Re-places the indicator when this view's bounds change so it follows size changes.
        if (changed) updateIndicator(animate = false)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
