/*
 * Builds LinearLayout and FrameLayout params for views made in code. Every public builder funnels
 * into the private linearParams or frameParams. Sizes pass through size() and margins through
 * px(), so callers can mix dp values with the MATCH_PARENT and WRAP_CONTENT constants. Many public
 * members are aliases that return the same constant, or call the same builder with fewer
 * arguments. Density comes from the system Resources, not from a view's Context.
 */
package app.util.layout

import android.content.res.Resources
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * Layout params built in code. Sizes and margins are in dp; MATCH_PARENT and WRAP_CONTENT
 * (negative values) pass through unchanged.
 */
object LayoutParamsUtils {

    /**
     * Zero and negative values are returned truncated and unscaled, so 0 stays 0 and the negative
     * layout constants survive. Positive values are scaled and rounded: 10 dp at density 2.75
     * gives 27.5 + 0.5, truncated to 28 px.
     */
    private fun px(dp: Number): Int {
        val value = dp.toFloat()
        return if (value <= 0f) value.toInt() else (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    /**
     * The negative check comes first, so a layout constant skips scaling before px() is reached.
     */
    private fun size(value: Number): Int = if (value.toFloat() < 0f) value.toInt() else px(value)

    val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
    val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    fun matchParent(): Int = matchParent
    fun wrapContent(): Int = wrapContent
    fun match_x(): Int = matchParent
    fun wrap_x(): Int = wrapContent
    fun width(): Int = matchParent
    fun height(): Int = matchParent
    fun widthSpec(): Int = matchParent
    fun heightSpec(): Int = wrapContent
    fun defaultWidth(): Int = matchParent
    fun defaultHeight(): Int = wrapContent
    fun wrapWidth(): Int = wrapContent
    fun wrapHeight(): Int = wrapContent

    /**
     * Weight and every margin default to zero, so callers set only the parts they name. Gravity
     * here is the child's gravity within its LinearLayout parent.
     */
    private fun linearParams(
        width: Number, height: Number, gravity: Int = Gravity.NO_GRAVITY, weight: Float = 0f,
        start: Number = 0, top: Number = 0, end: Number = 0, bottom: Number = 0
    ) = LinearLayout.LayoutParams(size(width), size(height), weight).apply {
        this.gravity = gravity
        marginStart = px(start)
        topMargin = px(top)
        marginEnd = px(end)
        bottomMargin = px(bottom)
    }

    private fun frameParams(width: Number, height: Number, gravity: Int) =
        FrameLayout.LayoutParams(size(width), size(height), gravity)

    fun newParams() = linearParams(matchParent, wrapContent)

    /**
     * Changes the given params in place and returns the same object; width is read as dp unless it
     * is a layout constant.
     */
    fun withWidth(params: ViewGroup.LayoutParams, width: Int) = params.apply { this.width = size(width) }

    fun create(width: Int, height: Int) = linearParams(width, height)

    fun create(width: Int, height: Int, gravity: Int) = linearParams(width, height, gravity)

    /**
     * Height accepts any Number, so a fractional dp height is allowed; the margins are Float dp.
     */
    fun createLayoutParams(
        width: Int, height: Number, gravity: Int = Gravity.NO_GRAVITY,
        start: Float = 0f, top: Float = 0f, end: Float = 0f, bottom: Float = 0f
    ) = linearParams(width, height, gravity, 0f, start, top, end, bottom)

    fun createRootLayoutParams(width: Int, height: Int) = frameParams(width, height, Gravity.NO_GRAVITY)

    fun createLinear(width: Int, height: Int, gravity: Int) = linearParams(width, height, gravity)

    fun createLinearWithMargins(width: Int, height: Int, gravity: Int, topMargin: Int = 0) =
        linearParams(width, height, gravity, top = topMargin)

    fun createFrame(width: Int, height: Int, gravity: Int) = frameParams(width, height, gravity)

    fun createFrameWithWeight(width: Int, height: Int, gravity: Int) = frameParams(width, height, gravity)

    fun frame(width: Int, height: Int, gravity: Int) = frameParams(width, height, gravity)

    fun linearParams(width: Int, height: Int) = linearParams(width, height, Gravity.NO_GRAVITY)

    fun linear(width: Int, height: Int, gravity: Int, start: Int = 0, end: Int = 0, top: Int = 0, bottom: Int = 0) =
        linearParams(width, height, gravity, start = start, top = top, end = end, bottom = bottom)

    fun linearAllMargins(width: Int, height: Int, gravity: Int, start: Int, top: Int, end: Int, bottom: Int) =
        linearParams(width, height, gravity, 0f, start, top, end, bottom)

    fun linearWithGravity(width: Int, height: Int, gravity: Int) = linearParams(width, height, gravity)

    fun linearWithMargins(width: Int, height: Int, top: Float = 0f, bottom: Float = 0f) =
        linearParams(width, height, top = top, bottom = bottom)

    fun weightedLinear(width: Int, height: Int, weight: Float, gravity: Int) =
        linearParams(width, height, gravity, weight)

    fun weightedLinearWithMargins(width: Int, height: Int, weight: Float, gravity: Int, end: Int = 0) =
        linearParams(width, height, gravity, weight, end = end)

    fun gravityParams(width: Int, height: Int, gravity: Int) = linearParams(width, height, gravity)

    /**
     * The height is fixed at 1 dp, so at density 3 the line is 3.5 truncated to 3 px thick.
     */
    fun dividerParams(width: Int, weight: Float, gravity: Int, end: Float = 0f) =
        linearParams(width, 1, gravity, weight, end = end)

    /** A weighted line item with an end margin. */
    fun line_0_x_wrap(width: Int, height: Int, weight: Float, gravity: Int, margin: Int) =
        linearParams(width, height, gravity, weight, end = margin)

    /**
     * subMargin becomes the start margin, in dp.
     */
    fun wrap_x_wrap(width: Int, height: Int, gravity: Int, subMargin: Int = 0) =
        linearParams(width, height, gravity, start = subMargin)
}

/**
 * Top-level copies of the two constants, for code outside LayoutParamsUtils.
 */
val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/**
 * Unlike the builders above, width and height are used as given, with no dp conversion and no
 * margins.
 */
fun linearLayoutParams(width: Int, height: Int, gravity: Int) =
    LinearLayout.LayoutParams(width, height).apply { this.gravity = gravity }
