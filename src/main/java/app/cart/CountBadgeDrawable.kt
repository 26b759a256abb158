/*
 * Draws a count as text centered inside a circle whose radius grows with the measured text, for
 * use as a badge. updateColors and setCount change the shared paints or the text and then call
 * invalidateSelf, so the next draw uses the new values. draw measures the text again on every
 * call.
 */
package app.cart

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import app.theme.ColorResolver
import app.analytics.FontUtils
import ir.mimelin.android.R

class CountBadgeDrawable(var text: String, val context: Context) : Drawable() {
    var textPaint = Paint().apply {
        color = ColorResolver.getColor(context, 2131099796)
        // Text size is 10 scaled by screen density only, so it ignores the user's font scale.
        textSize = 10 * context.resources.displayMetrics.density
        typeface = FontUtils.regular(context)
        style = Paint.Style.FILL
        flags = Paint.ANTI_ALIAS_FLAG
    }
    val borderPaint = Paint().apply {
        color = ColorResolver.getColor(context, R.color.color_danger)
        strokeWidth = 1F * context.resources.displayMetrics.density
        style = Paint.Style.STROKE
        flags = Paint.ANTI_ALIAS_FLAG
    }


    /**
     * The background resource colors the circle; a checked badge is a filled disc, an unchecked
     * one only an outline.
     */
    fun updateColors(@ColorRes colorBackgroundRes: Int, @ColorRes colorTextRes: Int, isChecked: Boolean) {
        textPaint.color = ColorResolver.getColor(context, colorTextRes)
        borderPaint.color = ColorResolver.getColor(context, colorBackgroundRes)

        when (isChecked) {
            true -> borderPaint.style = Paint.Style.FILL
            false -> borderPaint.style = Paint.Style.STROKE
        }

        invalidateSelf()
    }

    /**
     * Replaces the constructor text with the decimal form of count.
     */
    fun setCount(count: Int) {
        text = count.toString()
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val textBounds = Rect()
        textPaint.getTextBounds(text, 0, text.length, textBounds)

        // Half of the larger text side plus 6 density-scaled pixels; at density 2 with text bounds
        // 15×10, 15/2 = 7 plus 12 gives 19.
        val radius =
            (if (textBounds.width() > textBounds.height()) textBounds.width() / 2 else textBounds.height() / 2) + (6f * context.resources.displayMetrics.density).toInt()
        // Centered at a fixed 12-density-unit point, not at the drawable's bounds.
        canvas.drawCircle(12f * context.resources.displayMetrics.density, 12f * context.resources.displayMetrics.density, radius.toFloat(), borderPaint)


        // Shifting left by half the width and down by half the height puts the text's baseline so
        // the glyphs sit roughly centered on the circle.
        canvas.drawText(
            text,
            ((12f * context.resources.displayMetrics.density).toInt() - (textBounds.width() / 2)).toFloat(),
            ((12f * context.resources.displayMetrics.density).toInt() + (textBounds.height() / 2)).toFloat(),
            textPaint
        )
    }

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    // PixelFormat.TRANSLUCENT
    override fun getOpacity() = -3
}
