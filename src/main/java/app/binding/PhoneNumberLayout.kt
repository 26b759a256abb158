/*
 * Builds, in code, a Splitties Ui that shows a phone number beside an icon in a fixed-height row
 * with the bg_edittext background, and puts a centered action button under it. The text view is
 * created eagerly, while the icon and the button are lazy properties that are first created when
 * the root initializer adds them to the tree. Text gets into phoneTextView through the default
 * setPhoneNumber method of PhoneNumberView.
 */
package app.binding

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.FontUtils
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import app.style.ViewStyler
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.dimensions.dip

class PhoneNumberLayout(override val ctx: Context) : PhoneNumberView {

    /**
     * Must stay declared above root: property initializers run top to bottom, so root's addView
     * would otherwise get a field that is not yet assigned.
     */
    override val phoneTextView: TextView =
        (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply { id = View.NO_ID } as TextView).apply {
            typeface = FontUtils.regular(context)
            textSize = 16f
            ViewStyler.style(this)
        }

    val iconView: ImageView by lazy {
        (ctx.viewFactory(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply { id = View.NO_ID } as ImageView).apply {
            setImageResource(R.drawable.ic_user2)
        }
    }

    val actionButton: MaterialButton by lazy {
        val radius = ctx.dip(10)
        // Lazy, so the button is first created when root adds it, with a corner radius from
        // ctx.dip(10).
        ButtonFactory.create(this, R.string.unregister, cornerRadius = radius)
    }

    // A row with the icon and the phone number, followed by the action button
    override val root: LinearLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL

        addView(LinearLayout(context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // Forces left-to-right so the icon stays left of the number even in right-to-left
            // locales.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            setBackgroundResource(R.drawable.bg_edittext)

            addView(iconView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                width = context.dip(24)
                height = context.dip(24)
                gravity = Gravity.CENTER_VERTICAL
                marginStart = context.dip(12)
            })

            addView(phoneTextView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Zero width with weight 1 lets the text take all the row width left after the
                // 24dp icon and its 12dp start margin, and MATCH_PARENT height fills the 49dp row.
                width = 0
                height = ViewGroup.LayoutParams.MATCH_PARENT
                weight = 1f
            })
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = context.dip(49)
        })

        // Added after the row in the vertical root, so it sits 16dp below it.
        addView(actionButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            width = context.dip(150)
            height = context.dip(44)
            topMargin = context.dip(16)
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

}
