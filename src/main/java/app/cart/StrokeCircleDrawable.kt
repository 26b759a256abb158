/*
 * Draws a small marker made of a 1dp ring in the surface color with radius 6dp, around a filled
 * dot with radius 4dp. Callers set the dot's color from a color string. Both circles are centered
 * 10dp from the canvas origin on each axis.
 */
package app.cart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import ir.mimelin.android.R

import app.analytics.getColorCompat

class StrokeCircleDrawable(val context: Context) : Drawable() {

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f * context.resources.displayMetrics.density
        this.color = context.getColorCompat(R.color.colorSurface)
        flags = Paint.ANTI_ALIAS_FLAG
    }
    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     * invalidateSelf asks the host to redraw with the new fill.
     */
    fun setColorCode(colorCode: String) {
        fillPaint.color = Color.parseColor(colorCode)
        invalidateSelf()
    }

    /**
     * Positions ignore getBounds(). At density 2 both circles are centered at 20px,20px, and the
     * ring has a 12px radius and a 2px stroke, so its outer edge reaches about 16.5dp from the
     * origin.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawCircle(
            10f * context.resources.displayMetrics.density,
            10f * context.resources.displayMetrics.density,
            6f * context.resources.displayMetrics.density,
            strokePaint
        )
        canvas.drawCircle(
            10f * context.resources.displayMetrics.density,
            10f * context.resources.displayMetrics.density,
            4f * context.resources.displayMetrics.density,
            fillPaint
        )
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * The drawable reports translucent because everything outside the two circles is left
     * unpainted.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
