/*
 * Builds a small counter badge: a FrameLayout holding one centered TextView with a
 * rounded-rectangle background tinted in the theme's colorPrimary. Every size is given in dp and
 * multiplied by the display density, so at density 2.0 the 16dp square is 32px. setNumber then
 * sets the text and widens the inner view when the count no longer fits.
 */
package ir.mimelin.android.ui.shop.splash

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import splitties.resources.color
import splitties.views.dsl.core.textView
import app.theme.ColorResolver
import app.analytics.FontUtils

@StabilityInferred(parameters = 0)
class BottomNavigationBadge(context: Context) : FrameLayout(context) {
    private val badgeText: TextView

    init {
        val badgeView = textView {
            setTextColor(color(2131099926))
            typeface = FontUtils.regular(context)
            textSize = 10f
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                val typedValue = TypedValue()
                context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 4f * context.resources.displayMetrics.density
                setTint(ColorResolver.getColor(context, typedValue.resourceId))
            }
        }
        badgeText = badgeView
        minimumWidth = (16f * context.resources.displayMetrics.density).toInt()
        minimumHeight = (16f * context.resources.displayMetrics.density).toInt()
        // The text view starts as a fixed 16dp square, matching the container's minimum size, so
        // one or two digits fit without resizing.
        val params = LayoutParams(
            (16f * context.resources.displayMetrics.density).toInt(),
            (16f * context.resources.displayMetrics.density).toInt()
        ).apply {
            gravity = Gravity.CENTER
        }
        addView(badgeView, params)
    }

    /**
     * Values below 100, including zero and negatives, are shown as they are at 16dp wide; 100 and
     * above become "+99" at 24dp wide. For example, 7 shows "7" and 250 shows "+99". Only the
     * width changes; the height stays 16dp.
     */
    fun setNumber(number: Int) {
        when {
            number < 100 -> {
                badgeText.text = number.toString()
                val params = badgeText.layoutParams
                params.width = (16f * context.resources.displayMetrics.density).toInt()
                // Assigning the params back requests a new layout, so the changed width takes
                // effect.
                badgeText.layoutParams = params
            }

            else -> {
                val newWidth = (24f * context.resources.displayMetrics.density).toInt()
                badgeText.text = "+99"
                val params = badgeText.layoutParams
                params.width = newWidth
                badgeText.layoutParams = params
            }
        }
    }
}
