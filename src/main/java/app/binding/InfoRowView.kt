/*
 * Builds a left-to-right row for an info line: a background, two fixed icons and a one-line title
 * that fills the remaining width. The title view is created once as a field and attached to the
 * row while root is built. It is handed out through titleView() so callers can set its text.
 */
package app.binding

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import app.theme.ColorResolver
import app.analytics.FontUtils
import backgrounds.BackgroundUtil
import splitties.dimensions.dip
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view

internal class InfoRowView(override val ctx: Context) : TitledView {

    /**
     * The text can be selected and copied. A long title is cut to one line with an ellipsis at the
     * end, and links share the plain text color.
     */
    private val titleView: TextView = ctx.textView {
        setTextIsSelectable(true)
        setSingleLine()
        textSize = 12f
        typeface = FontUtils.medium(context)
        ellipsize = TextUtils.TruncateAt.END
        setLinkTextColor(ColorResolver.getColor(context, 2131099914))
        setTextColor(ColorResolver.getColor(context, 2131099914))
        setPadding(dip(8), dip(8), dip(8), dip(8))
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * titleView is declared above root, so the field already holds its view when titleView() is
     * called below.
     */
    override val root: LinearLayout = ctx.view(::LinearLayout) {
        BackgroundUtil.setBackground(this, 2131231696)
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        addView(
            context.imageView { setImageResource(2131231282) },
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        )
        addView(
            context.imageView { setImageResource(2131231286) },
            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                width = WRAP_CONTENT
                height = WRAP_CONTENT
                marginStart = dip(8)
                gravity = Gravity.CENTER
            }
        )
        // Width 0 with weight 1 lets the title take whatever width the icons leave, so the
        // ellipsis starts where the row runs out of room.
        addView(titleView(), LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            width = 0
            height = MATCH_PARENT
            weight = 1f
            gravity = Gravity.CENTER_VERTICAL
            marginStart = dip(8)
            marginEnd = dip(8)
        })
    }

    override fun titleView(): TextView {
        return titleView
    }
}
