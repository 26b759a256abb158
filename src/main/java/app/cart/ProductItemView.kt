/*
 * Builds one cart row of product details in code: an icon, title, stock count, color badge with
 * its label, shop name, discount with a struck-through old price, a formatted price and a bottom
 * divider. Every child view is created once as a field and placed in a single left-to-right
 * ConstraintLayout whose constraints chain the views to each other by id, so each referenced view
 * must be added to the same parent. bindCartItem then fills the row from the item's product,
 * setting text only for non-null fields and hiding views for a zero discount, missing color data
 * or the last product.
 */
package app.cart

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.analytics.CardUtils
import app.theme.ColorResolver
import app.analytics.FontUtils
import app.analytics.dpSize
import app.analytics.hide
import app.analytics.loadImage
import backgrounds.BackgroundUtil
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.AddProductCount as ChangeProductCount
import productlist.ProductListModels
import splitties.views.dsl.core.viewFactory
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.existingOrNewId
import splitties.views.dsl.constraintlayout.lParams

internal class ProductItemView(override val ctx: Context) : CartItemView {

    /**
     * Each child starts with View.NO_ID; existingOrNewId assigns a generated id the first time a
     * constraint references the view, which is what lets the constraints below point at each
     * other.
     */
    private val titleText = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTextColor(ColorResolver.getColor(context, R.color.colorGray900))
        typeface = FontUtils.regular(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }
    private val priceText = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTextColor(ColorResolver.getColor(context, R.color.colorGray700))
        typeface = FontUtils.regular(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }
    private val shopText = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTextColor(ColorResolver.getColor(context, R.color.colorGray700))
        typeface = FontUtils.regular(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }
    private val discountText = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTextColor(ColorResolver.getColor(context, R.color.colorSuccess))
        typeface = FontUtils.regular(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }
    private val oldPriceText = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        setTextColor(ColorResolver.getColor(context, R.color.colorGray700))
        typeface = FontUtils.regular(ctx)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }
    private val sellerText = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
    }
    private val stockText = (ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        typeface = FontUtils.regular(context)
        setTextColor(ColorResolver.getColor(context, R.color.colorGray900))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        BackgroundUtil.setBackground(this, R.drawable.min_width_stroke_semi_rounded_grey)
        gravity = Gravity.CENTER
    }
    /**
     * Kept as a field so bindCartItem can recolor the badge after it has been set on
     * colorIconView.
     */
    private val badgeDrawable = StrokeCircleDrawable(ctx)
    private val colorIconView = (ctx.viewFactory(ImageView::class.java, ctx.wrapCtxIfNeeded(0)) as ImageView).apply {
        id = View.NO_ID
        setImageDrawable(badgeDrawable)
    }
    private val iconView = (ctx.viewFactory(ImageView::class.java, ctx.wrapCtxIfNeeded(0)) as ImageView).apply {
        id = View.NO_ID
    }
    private val dividerView = ctx.viewFactory(View::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        setBackgroundColor(ColorResolver.getColor(context, R.color.colorGray200))
    }
    /**
     * Forcing left-to-right makes every start/end constraint and margin below resolve as
     * left/right in every locale, so the icon always sits on the right edge of the row.
     */
    private val layoutRoot = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        layoutDirection = View.LAYOUT_DIRECTION_LTR

        // Sizes are dp values multiplied by screen density and truncated to whole pixels; at
        // density 2.75 the 86dp icon becomes 236 px (86 × 2.75 = 236.5).
        addView(iconView, lParams(
                (86 * context.resources.displayMetrics.density).toInt(),
                (86 * context.resources.displayMetrics.density).toInt()
        ).apply {
            topToTop = PARENT_ID
            topMargin = (12 * context.resources.displayMetrics.density).toInt()
            endToEnd = PARENT_ID
            marginEnd = (24 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // The 24dp stock box sits 6dp below the icon's top and 20dp to the left of the icon.
        addView(stockText, lParams(
                (24 * context.resources.displayMetrics.density).toInt(),
                (24 * context.resources.displayMetrics.density).toInt()
        ).apply {
            topToTop = iconView.existingOrNewId
            topMargin = (6 * context.resources.displayMetrics.density).toInt()
            endToStart = iconView.existingOrNewId
            marginEnd = (20 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // Width 0 means match constraints: the title stretches from 16dp past the parent start to
        // 4dp before the stock box, so a long title wraps instead of running under it.
        addView(titleText, lParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = iconView.existingOrNewId
            topMargin = (6 * context.resources.displayMetrics.density).toInt()
            endToStart = stockText.existingOrNewId
            marginEnd = (4 * context.resources.displayMetrics.density).toInt()
            startToStart = PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // Tying both top and bottom to priceText centers the badge vertically on that text, while
        // priceText in turn ends 8dp before the badge; both ids exist once existingOrNewId runs,
        // so the mutual reference resolves.
        addView(colorIconView, lParams(
                (20 * context.resources.displayMetrics.density).toInt(),
                (20 * context.resources.displayMetrics.density).toInt()
        ).apply {
            topToTop = priceText.existingOrNewId
            bottomToBottom = priceText.existingOrNewId
            endToStart = iconView.existingOrNewId
            marginEnd = (20 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        addView(priceText, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = titleText.existingOrNewId
            topMargin = (6 * context.resources.displayMetrics.density).toInt()
            endToStart = colorIconView.existingOrNewId
            marginEnd = (8 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // The shop name is placed below the color badge and right-aligned 20dp to the left of the
        // icon.
        addView(shopText, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = colorIconView.existingOrNewId
            topMargin = (6 * context.resources.displayMetrics.density).toInt()
            endToStart = iconView.existingOrNewId
            marginEnd = (20 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // The discount text is centered vertically on the old-price row and kept on the right
        // side, while the old price itself is anchored 18dp from the left.
        addView(discountText, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = oldPriceText.existingOrNewId
            bottomToBottom = oldPriceText.existingOrNewId
            endToStart = iconView.existingOrNewId
            marginEnd = (20 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        addView(oldPriceText, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = shopText.existingOrNewId
            topMargin = (4 * context.resources.displayMetrics.density).toInt()
            startToStart = PARENT_ID
            marginStart = (18 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // sellerText shows the formatted current price, placed on the left under the old price.
        addView(sellerText, lParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToBottom = oldPriceText.existingOrNewId
            topMargin = (6 * context.resources.displayMetrics.density).toInt()
            startToStart = PARENT_ID
            marginStart = (18 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        // The 1dp divider runs from 16dp past the parent start to the stock box's end, which lines
        // it up with the right edge of the stock box, and sits 10dp below the price line.
        addView(dividerView, lParams(
                0,
                (1 * context.resources.displayMetrics.density).toInt()
        ).apply {
            topToBottom = sellerText.existingOrNewId
            topMargin = (10 * context.resources.displayMetrics.density).toInt()
            endToEnd = stockText.existingOrNewId
            startToStart = PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
    }

    override val root: ConstraintLayout
        get() = layoutRoot

    /**
     * Each product field is handled on its own; a null field leaves that view's current text and
     * visibility as they are.
     */
    override fun bindCartItem(data: ProductListModels.ItemData, isLastProduct: Boolean) {
        // Only the last product in the list loses its divider line.
        if (isLastProduct)
            dividerView.hide()

        data.product.run {
            productIcon?.let {
                iconView.loadImage(it, ctx.dpSize(12f), R.drawable.ic_note_text)
            }
            stock?.let {
                // The stock number is shown as plain digits, for example 3 becomes "3".
                stockText.text = "$it"
            }
            productTitle?.let {
                titleText.text = it
            }
            discount?.let {
                // A discount of 15 shows "15 %"; a discount of 0 hides both the discount and the
                // old price, since there is no reduction to show; a null discount touches neither
                // view.
                if (it != 0) {
                    discountText.text = "$it %"
                } else {
                    discountText.hide()
                    oldPriceText.hide()
                }
            }
            shopTitle?.let {
                shopText.text = it
            }
            price?.let {
                // The price is divided by 10 and truncated to a Long before formatting, so 125009
                // becomes 12500. The rial unit string with a trailing space, the two colors and
                // the two fonts are passed in order, with a 10sp amount and a 16sp unit.
                sellerText.text = CardUtils.buildAmountText(
                        "${Base.get().getString(R.string.rial)} ",
                        CardUtils.formatPrice((it / 10).toLong()),
                        ColorResolver.getColor(Base.get(), R.color.colorPrimary),
                        ColorResolver.getColor(Base.get(), R.color.colorGray600),
                        FontUtils.bold(Base.get()),
                        FontUtils.regular(Base.get()),
                        amountTextSize = 10f,
                        unitTextSize = 16f
                )
            }
            // oldPrice uses the same divide-by-10 and number formatting as price.
            oldPrice?.let {
                oldPriceText.text = CardUtils.formatPrice((it / 10).toLong())
            }
            // The color row and its badge stay visible only when a color code is given
            colorData?.let {
                // The color title is formatted into a string resource that is referenced by its
                // raw numeric id.
                priceText.text = ctx.getString(2131953194, it.colorTitle)
                // A null color code leaves the badge drawable's color unchanged.
                it.colorCode?.let { colorCode -> badgeDrawable.setColorCode(colorCode) }
            } ?: run {
                colorIconView.hide()
                priceText.hide()
            }
        }
    }

    override fun setCountChangeListener(onNumberChangeListener: ((Product, Boolean, ChangeProductCount) -> Unit)) {

    }
}
