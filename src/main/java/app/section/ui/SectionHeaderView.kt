/*
 * Builds a section header row in code, with a title on one side of a FrameLayout and a "more"
 * MaterialButton on the other, both styled once at construction. The ProductType passed to the
 * constructor fixes the look: charity gets its own ripple and text and icon colors, and brand gets
 * a gradient behind the title. showSectionHeader fills in the text, visibility and click handling,
 * and it can be called again to rebind.
 */
package app.section.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.analytics.ViewUtils
import app.binding.dp
import app.theme.ColorResolver
import com.google.android.material.button.MaterialButton
import app.analytics.FontUtils
import wishlist.ProductType
import splitties.views.dsl.material.R
import backgrounds.BackgroundUtil
import app.style.ViewStyler
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.dsl.material.withMaterialTheme
import splitties.views.dsl.material.MaterialComponentsStyles
import app.analytics.setVisible

/**
 * productType is fixed for the instance, so the charity and brand branches take the same path on
 * every call.
 */
class SectionHeaderView(ctx: Context, private val productType: ProductType) : SectionHeader {
    override val ctx: Context = ctx

    private val titleView: TextView = run {
        val view = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0))
        view.id = View.NO_ID
        (view as TextView).apply {
            textSize = 12f
            ViewStyler.applyStyle(this)
            BackgroundUtil.setTextColor(this, Color.parseColor("#5F5F5F"))
            typeface = FontUtils.medium(context)
        }
    }

    /**
     * Several properties are set twice and the later value wins. The icon ends at dp(18) with
     * dp(6) padding, and the ripple comes from the productType branch rather than the first
     * setRippleColorResource call.
     */
    private val moreButton: MaterialButton = MaterialButton(
        MaterialComponentsStyles(ctx).ctx.withMaterialTheme().wrapCtxIfNeeded(0),
        null,
        R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
    ).apply {
        id = View.NO_ID
        id = View.NO_ID
        includeFontPadding = false
        setIconTintResource(2131100738)
        typeface = ResourcesCompat.getFont(context, 2131296263)
        textSize = 12f
        setText(2131953245)
        iconGravity = MaterialButton.ICON_GRAVITY_END
        setTextColor(ColorResolver.getColor(context, 2131100738))
        iconGravity = MaterialButton.ICON_GRAVITY_END
        iconSize = (24 * resources.displayMetrics.density).toInt()
        iconPadding = (8 * resources.displayMetrics.density).toInt()
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(2131099896)
        setIconResource(2131231047)
        // Corner radius and height come from the same dimension resource.
        cornerRadius = ctx.resources.getDimension(2131165281).toInt()
        setHeight(context.resources.getDimension(2131165281).toInt())
        // Enabled and disabled states map to two background colors, and the first matching state
        // set is used.
        backgroundTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
            intArrayOf(
                ContextCompat.getColor(context, 2131100775),
                ContextCompat.getColor(context, 2131099823)
            )
        )
        iconTint = ContextCompat.getColorStateList(context, 2131100738)

        when (productType) {
            ProductType.CHARITY -> {
                setRippleColorResource(2131099805)
            }
            else -> {
                setRippleColorResource(2131100739)
            }
        }
        iconSize = dp(18)
        iconPadding = dp(6)

        // Clearing the minimum sizes lets the button shrink to its content, while minimumHeight
        // dp(32) matches the title's fixed dp(32) height.
        minEms = 0
        minWidth = 0
        minHeight = 0
        minimumHeight = dp(32)
        insetBottom = 0
        insetTop = 0
        val sidePadding = dp(2)
        setPadding(sidePadding, paddingTop, sidePadding, paddingBottom)
        offsetLeftAndRight(dp(4))
        offsetTopAndBottom(0)
    }

    override val root: View = FrameLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        // With layout direction RTL, START resolves to the right, so the title sits at the right
        // edge and the more button at the left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(
            titleView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(32)).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        )
        addView(
            moreButton,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
        )
    }

    /**
     * Each call replaces the click listener, so only the latest onMoreClickListener fires. The
     * charity recoloring is applied here on top of the constructor's colors.
     */
    override fun showSectionHeader(
        title: String,
        hasMore: Boolean,
        titleBackgroundColorCode: Int?,
        onMoreClickListener: () -> Unit
    ) {
        val isBrand: Boolean = productType == ProductType.BRAND
        titleView.text = title
        if (isBrand) {
            // Posting runs the background change later on the main thread, after this call has
            // returned.
            titleView.post { applyTitleBackground(titleBackgroundColorCode, this) }
        }
        if (productType == ProductType.CHARITY) {
            // Apply charity-specific color
            moreButton.setTextColor(ColorResolver.getColor(moreButton.context, 2131099804))
            moreButton.setIconTintResource(2131099804)
        }
        moreButton.setVisible(hasMore)
        moreButton.setOnClickListener { onMoreClickListener.invoke() }
    }

    companion object {

        /**
         * A companion function has no instance, so the header is passed in to reach its private
         * titleView.
         */
        private fun applyTitleBackground(
            titleBackgroundColorCode: Int?,
            header: SectionHeaderView
        ) {
            // null and -1 both fall back to the fixed two-color gradient. Any other color fades
            // from itself to the same color at 0.6 alpha via ViewUtils.colorAlpha.
            if (titleBackgroundColorCode != null && titleBackgroundColorCode != -1) {
                ViewUtils.setStartGradientBackground(
                    header.titleView,
                    titleBackgroundColorCode,
                    ViewUtils.colorAlpha(titleBackgroundColorCode, 0.6f)
                )
            } else {
                ViewUtils.setStartGradientBackground(
                    header.titleView,
                    Color.parseColor("#DA9F37"),
                    Color.parseColor("#EABE4F")
                )
            }
        }
    }
}
