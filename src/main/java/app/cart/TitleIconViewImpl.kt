/*
 * Shows a title as one TextView with an icon drawn at its start. Each showTitleIcon call sets the
 * text, loads the icon and tints it with the given colour resource.
 */
package app.cart

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.FontUtils

/**
 * A title with an icon at its start, the icon tinted with a colour resource.
 */
class TitleIconViewImpl(override val ctx: Context) : TitleIconView {

    override val root: TextView = TextView(ctx).apply {
        typeface = FontUtils.medium(ctx)
        textSize = 13f
        gravity = Gravity.CENTER_VERTICAL
        compoundDrawablePadding = (8 * ctx.resources.displayMetrics.density).toInt()
    }

    override fun showTitleIcon(titleRes: Int, iconTitle: Int, iconColor: Int) {
        root.setText(titleRes)
        // mutate() lets the tint change only this copy of the drawable, not others loaded from the
        // same resource. If the drawable is missing, the title is shown with no icon.
        val icon = ContextCompat.getDrawable(ctx, iconTitle)?.mutate()
        icon?.setTint(ContextCompat.getColor(ctx, iconColor))
        root.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }
}
