/*
 * Draws a filled circle at a fixed center and radius, colored from a hex string, and a white color
 * also gets a thin outline. Until setColorCode runs, the fill uses Paint's default black. Alpha
 * and color filters have no effect.
 */
package app.ui.brand

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.analytics.getColorCompat
import ir.mimelin.android.R

class CircleBackgroundDrawable(
    private val context: Context,
    val centerX: Float,
    val centerY: Float,
    val radius: Float
) : Drawable() {
    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        flags = Paint.ANTI_ALIAS_FLAG
    }
    /**
     * Null means no outline; only setColorCode assigns it, when the code is exactly "#ffffff".
     */
    private var strokePaint: Paint? = null


    /**
     * The match is case-sensitive, so "#FFFFFF" gets no outline, and Color.parseColor throws
     * IllegalArgumentException for strings it cannot parse.
     */
    fun setColorCode(colorCode: String) {
        // A white fill gets an outline so it stays visible on light backgrounds
        if (colorCode == "#ffffff")
            strokePaint = Paint().apply {
                style = Paint.Style.STROKE
                // One density-independent pixel, for example 3px at density 3.0.
                strokeWidth = 1f * context.resources.displayMetrics.density
                color =
                    context.getColorCompat(R.color.stroke_off_white)
                flags = Paint.ANTI_ALIAS_FLAG
            }
        // Setting the color is followed by invalidateSelf so the new fill is redrawn.
        fillPaint.setColor(Color.parseColor(colorCode))
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // With an outline, the stroke circle is drawn first and the fill goes on top, shrunk by
        // 1dp truncated to whole pixels: at density 2.75 the fill radius is radius minus 2.
        strokePaint?.let {
            canvas.drawCircle(centerX, centerY, radius, it)
            canvas.drawCircle(
                centerX,
                centerY,
                radius - (1 * context.resources.displayMetrics.density).toInt(),
                fillPaint
            )
        } ?: kotlin.run {
            canvas.drawCircle(centerX, centerY, radius, fillPaint)
        }
    }

    /**
     * Alpha and color filters are ignored, and getOpacity always reports TRANSLUCENT.
     */
    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
