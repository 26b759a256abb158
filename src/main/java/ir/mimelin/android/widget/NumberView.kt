/*
 * Draws a small bold white number centred on a filled oval tinted with the theme's colorPrimary;
 * assigning number replaces the shown text.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.analytics.FontUtils

/**
 * A round badge showing a number in the theme's primary colour.
 */
@SuppressLint("ViewConstructor")
class NumberView(context: Context) : AppCompatTextView(context) {

    var number: Int = 0
        set(value) {
            field = value
            text = value.toString()
        }

    init {
        gravity = Gravity.CENTER
        typeface = FontUtils.bold(context)
        textSize = 11f
        setTextColor(Color.WHITE)
        val primary = TypedValue()
        // resolveAttribute sets resourceId when the attribute points to a colour resource;
        // otherwise data holds the colour value itself, and the branch below uses whichever is
        // set.
        context.theme.resolveAttribute(android.R.attr.colorPrimary, primary, true)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(
                if (primary.resourceId != 0) ContextCompat.getColor(context, primary.resourceId) else primary.data
            )
        }
        // A property initializer does not run the custom setter, so the starting 0 is written to
        // the text here by hand.
        text = number.toString()
    }
}
