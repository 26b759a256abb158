/*
 * Builds one cart row in code: a right-to-left ConstraintLayout card with the shop title,
 * guarantee subtitle, date and quantity in one column, and the price and a trash button on the
 * other side of a thin vertical divider. Every view is created once, as a field, when the object
 * is constructed. showData then fills their text from a CartItem and keeps the item for the click
 * handlers that setOnAction installs, which report its cartId. The theme's primary color is
 * resolved once into a shared TypedValue and colors the title, the quantity label and the button
 * icon.
 */
package app.cart

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.analytics.CardUtils
import app.theme.ColorResolver
import app.analytics.FontUtils

import binding.dp

import ir.mimelin.android.R

import java.util.Date

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles

import wishlist.CartItem

class CartItemView2(override val ctx: Context) : PaymentDataView {
    /**
     * Set only by showData; the click handlers read it, so showData must run before any tap or the
     * lateinit access throws.
     */
    private lateinit var data: CartItem

    /**
     * Holds the resolved colorPrimary; its resourceId is read by later field initializers and by
     * showData.
     */
    private val typedValue = TypedValue()

    private val title = textView {
        typeface = FontUtils.regular(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setTextColor(color(2131099798))
    }

    // The title is recolored with the theme's primary color
    init {
        // Kotlin runs initializers in declaration order, so this block runs after title exists and
        // before every later field that reads typedValue.resourceId; moved below them, those
        // fields would read an unresolved id.
        ctx.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        title.setTextColor(title.color(typedValue.resourceId))
    }

    private val priceView = textView {
        typeface = FontUtils.regular(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(color(2131099798))
    }

    private val subtitleView = textView {
        typeface = FontUtils.bold(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setTextColor(color(2131099796))
    }

    private val dateView = textView {
        typeface = FontUtils.bold(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setTextColor(color(2131099793))
    }

    private val quantityBgDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setStroke(dp(1), ColorResolver.getColor(ctx, 2131099910))
        cornerRadius = dp(6).toFloat()
    }

    /**
     * Primary-colored outline for the quantity label, built after the init block has filled
     * typedValue.
     */
    private val quantityBorderDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setStroke(dp(1), ColorResolver.getColor(ctx, typedValue.resourceId))
        cornerRadius = dp(6).toFloat()
    }
    private val quantityBox = textView {
        typeface = FontUtils.bold(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setTextColor(color(2131099793))
        background = quantityBgDrawable
        setPadding(dip(10), paddingTop, dip(10), paddingBottom)
        setPadding(paddingLeft, dip(2), paddingRight, dip(2))
        gravity = Gravity.CENTER
    }

    private val quantityView = textView {
        typeface = FontUtils.regular(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        setTextColor(color(typedValue.resourceId))

        background = quantityBorderDrawable
        gravity = Gravity.CENTER
    }

    /**
     * Icon-only button: empty text, a trash icon tinted with the primary color and a transparent
     * ripple. Its corner radius equals the standard button height, so the ends are fully rounded.
     */
    private val removeButton = MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
        val tintRes = typedValue.resourceId
        includeFontPadding = false
        setIconTintResource(tintRes)
        typeface = ResourcesCompat.getFont(context, 2131296263)
        textSize = 12f
        setText(R.string.empty)
        iconGravity = 4
        setTextColor(color(tintRes))
        iconGravity = 4
        iconSize = dip(24)
        iconPadding = dip(8)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.transparent)
        setIconResource(R.drawable.ic_trash_cart)
        cornerRadius = ctx.resources.getDimension(R.dimen.mtrl_btn_height).toInt()
        setHeight(context.resources.getDimension(R.dimen.mtrl_btn_height).toInt())
        // The enabled entry uses errorBg, the same color as the card background; the second entry
        // applies when the button is disabled.
        backgroundTintList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.errorBg),
                ContextCompat.getColor(context, 2131099823)
            )
        )
        iconTint = ContextCompat.getColorStateList(context, tintRes)
        iconPadding = dip(4)
        gravity = Gravity.CENTER
    }


    private val divider = View(ctx).apply {
        setBackgroundColor(Color.parseColor("#DCE5EC"))
    }

    private val layoutBackground = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = dp(12).toFloat()
        setTint(ContextCompat.getColor(ctx, R.color.errorBg))
    }


    private val layout = constraintLayout {
        // In RTL, start is the right edge, so title, subtitle, date and quantity stack down the
        // right side, while price and button sit between the divider and the parent's end edge.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        background = layoutBackground
        add(title, lParams(wrapContent, wrapContent) {
            topToTop = PARENT_ID
            topMargin = dip(12)
            startToStart = PARENT_ID
            marginStart = dip(16)
        })

        add(priceView, lParams(wrapContent, wrapContent) {
            topToTop = PARENT_ID
            topMargin = dip(12)
            endToEnd = PARENT_ID
            marginEnd = dip(24)
            startToEndOf(divider, dip(16))

            horizontalBias = 1f
        })

        // Height 0 with top and bottom constraints makes the line as tall as the parent minus 28dp
        // at each end; bias 0.6 between start and end places it off center, splitting the card
        // into its two areas.
        add(divider, lParams(dip(1), 0) {
            topToTop = PARENT_ID
            val verticalMargin = dip(28)
            topMargin = verticalMargin

            bottomToBottom = PARENT_ID
            bottomMargin = dip(28)

            startToStart = PARENT_ID
            endToEnd = PARENT_ID

            // Apply horizontal bias
            horizontalBias = 0.6f
        })

        add(subtitleView, lParams(wrapContent, wrapContent) {
            topToBottomOf(title, dip(4))
            startToStart = PARENT_ID
            marginStart = dip(16)
        })
        add(dateView, lParams(wrapContent, wrapContent) {
            topToBottomOf(subtitleView, dip(4))
            startToStart = PARENT_ID
            marginStart = dip(16)
        })

        add(quantityView, lParams(dip(36), dip(22)) {
            topToBottomOf(dateView, dip(4))
            startToStart = PARENT_ID
            marginStart = dip(16)
            bottomToBottom = PARENT_ID
            bottomMargin = dip(10)
        })

        // Bottom-aligned with the quantity label; bias 1 pushes it against the parent end rather
        // than the divider.
        add(removeButton, lParams(wrapContent, dip(32)) {
            bottomToBottom = PARENT_ID
            bottomMargin = dip(10)
            endToEnd = PARENT_ID
            marginEnd = dip(20)

            startToEndOf(divider, dip(16))

            horizontalBias = 1f
        })
    }

    override val root = layout

    /**
     * A tap on the card or on the trash button sends the same cartId to listener; when cartId is
     * null nothing is called.
     */
    override fun setOnAction(listener: (String) -> Unit) {
        layout.setOnClickListener {
            data.cartId?.let(listener)

        }
        removeButton.setOnClickListener {
            data.cartId?.let(listener)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showData(data: CartItem) {
        this.data = data
        title.text = data.shopTitle
        // A null subtitle leaves the view untouched, so a reused view keeps its earlier text; null
        // price and date behave the same below.
        if (data.subtitle != null)
            subtitleView.text = ctx.getString(R.string.guarantee) + data.subtitle
        quantityView.text = CardUtils.buildAmountText(
            data.quantity.toString(),
            ctx.getString(R.string.product),
            ColorResolver.getColor(ctx, typedValue.resourceId),
            ColorResolver.getColor(ctx, typedValue.resourceId),
            FontUtils.regular(ctx),
            FontUtils.regular(ctx),
            10f,
            10f
        )
        // The price is truncated to Int, then integer-divided by 10 before formatting beside the
        // toman label: 125009.5 becomes 125009, then 12500, so formatPrice gets 12500L.
        data.price?.toInt()?.let {
            priceView.text = CardUtils.buildAmountText(
                CardUtils.formatPrice((it / 10).toLong()),
                ctx.getString(R.string.toman),
                ColorResolver.getColor(ctx, 2131099798),
                ColorResolver.getColor(ctx, 2131099793),
                FontUtils.regular(ctx),
                FontUtils.medium(ctx),
                14f,
                12f
            )
        }
        // The value is read as milliseconds since the epoch, as java.util.Date expects.
        data.date?.let {
            val longValue: Long = it.toLong()
            dateView.text = CardUtils.formatDate(Date(longValue))
        }

    }


}
