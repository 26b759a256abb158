/*
 * Builds a rounded, tinted banner that holds one centered line of text and shows a payment outcome
 * in it. The banner's GradientDrawable is kept as a field and also set as root's background, so
 * showStatus can retint that same instance instead of replacing the background. showStatus sets
 * the title text and a trailing icon. It then chooses one text color and tint for failure and a
 * different pair for success.
 */
package app.cart

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.theme.ColorResolver
import app.analytics.FontUtils
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.dsl.constraintlayout.lParams

class PaymentStatusView(override val ctx: Context) : PaymentStatusContract {

    override val root: ConstraintLayout
    private val titleView: TextView
    /**
     * Shared with root as its background, so tinting this drawable changes the banner's color.
     */
    private val background: GradientDrawable

    init {
        titleView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontUtils.regular(ctx)
            textSize = 12f
            setTextColor(ColorResolver.getColor(context, 2131099798))
            // The gap between text and icon is 12dp. The 4dp vertical padding keeps the existing
            // horizontal padding.
            compoundDrawablePadding = (12 * context.resources.displayMetrics.density).toInt()
            gravity = Gravity.CENTER
            val verticalPadding = (4 * context.resources.displayMetrics.density).toInt()
            setPadding(
                paddingLeft, verticalPadding,
                paddingRight, verticalPadding
            )
        }
        background = GradientDrawable().apply {
            // The corner radius is 5dp in pixels, e.g. density 3 gives 15f.
            this.cornerRadius = ctx.resources.displayMetrics.density * 5f
        }
        root = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            this.background = this@PaymentStatusView.background
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            // The title fills the width minus 16dp on each side and is a fixed 32dp tall. Text
            // that needs more height does not make the banner grow.
            addView(
                titleView,
                lParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (32 * context.resources.displayMetrics.density).toInt()
                ).apply {
                    startToStart = PARENT_ID
                    marginStart = (16 * context.resources.displayMetrics.density).toInt()
                    endToEnd = PARENT_ID
                    marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                    validate()
                }
            )
        }
    }

    override fun showStatus(titleRes: Int, iconTitle: Int, isSuccessfulPayment: Boolean) {
        titleView.text = ctx.getString(titleRes)
        // The icon goes into the right slot, which uses absolute sides, so it stays on the right
        // even though the layout is RTL. The other three slots get 0 and stay empty, and an
        // iconTitle of 0 shows no icon.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconTitle, 0)
        if (!isSuccessfulPayment) {
            titleView.setTextColor(ColorResolver.getColor(titleView.context, 2131099838))
            background.setTint(ColorResolver.getColor(ctx, 2131099861))
        } else if (isSuccessfulPayment) {
            titleView.setTextColor(ColorResolver.getColor(titleView.context, 2131099898))
            background.setTint(ColorResolver.getColor(ctx, 2131099899))
        }
    }

}
