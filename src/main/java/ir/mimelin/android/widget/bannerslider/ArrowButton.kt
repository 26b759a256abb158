/*
 * Paints an optional arrow over the button's own content, in a fixed box near the left edge that
 * is re-centered vertically on every resize.
 */
package ir.mimelin.android.widget.bannerslider

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import ir.mimelin.android.widget.HSButton

import app.theme.ColorResolver

class ArrowButton protected constructor() : HSButton(null, 0, 0) {
    @JvmField
    var arrowDrawable: Drawable? = null

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Drawing after super keeps the arrow above the button, and a null canvas skips it.
        arrowDrawable?.draw(canvas ?: return)
    }

    /**
     * Bounds are set only here, so an arrow assigned after layout has no position until the next
     * resize.
     */
    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // 16x16 arrow, 16 from the left edge, vertically centered
        arrowDrawable?.setBounds(
            ColorResolver.dpToPx(16),
            (newHeight - ColorResolver.dpToPx(16)) / 2,
            ColorResolver.dpToPx(32),
            (newHeight - ColorResolver.dpToPx(16)) / 2 + ColorResolver.dpToPx(16)
        )
    }
}
