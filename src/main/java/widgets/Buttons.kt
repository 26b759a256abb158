/*
 * Helpers for splitties Ui builders: a Material button styled from resource ids, a plain spacer
 * view, dp-to-pixel conversion and a grey divider background.
 */
package widgets

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.FontUtils
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

fun Ui.createButton(
    textRes: Int, textColorRes: Int, textSize: Float, cornerRadius: Int, backgroundColorRes: Int, rippleColorRes: Int
): MaterialButton = MaterialButton(ctx).apply {
    setText(textRes)
    setTextColor(ContextCompat.getColor(context, textColorRes))
    this.textSize = textSize
    typeface = FontUtils.regular(context)
    this.cornerRadius = cornerRadius
    // The background color is set as a tint that is the same for every state, so only the ripple
    // marks a press.
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColorRes))
    setRippleColorResource(rippleColorRes)
}

/** An empty view that only takes space. */
fun Ui.createButton(): View = View(ctx)

/**
 * Adds 0.5 before truncating so the result rounds to the nearest pixel: 5 dp at density 1.5 is
 * 7.5, plus 0.5 gives 8 px.
 */
fun Ui.dip(value: Int): Int = (value * ctx.resources.displayMetrics.density + 0.5f).toInt()

/** A thin grey line. */
fun View.styleAsDivider() = setBackgroundColor(android.graphics.Color.parseColor("#E0E0E0"))
