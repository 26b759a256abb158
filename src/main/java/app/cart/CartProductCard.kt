/*
 * Renders one cart line as a card. It shows the product's text, image and prices, a quantity
 * counter, and an optional "more options" button. The init block builds every view once.
 * bindProduct fills the views from a CartProduct and starts a coroutine that follows
 * ShopCartState's cart flow, so the counter and prices track later cart changes. An attach-state
 * listener cancels that coroutine when the card leaves the window and rebinds the stored model
 * when it returns. Counter taps go to the add-to-cart listener, and button taps go to
 * clickListener.
 */
package app.cart

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.analytics.CardUtils
import app.analytics.enable
import app.analytics.FontUtils
import app.analytics.getColorCompat
import app.analytics.getString
import app.analytics.hide
import app.analytics.loadImage
import app.binding.createButton
import app.binding.dpToPx
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.CartProduct
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.widget.AddProductCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import shop.ShopCartState
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import app.analytics.setVisible

class CartProductCard(
    override val ctx: Context
) : CartItemView3 {

    /**
     * Set only through setOnProductClick. When the action button is tapped, onActionClick invokes
     * it with the bound model.
     */
    var clickListener: ((CartProduct) -> Unit)? = null
        private set
    /**
     * Holds the cart-flow collector for the current binding. bindProduct replaces it, and the
     * attach listener checks and cancels it.
     */
    private var loadJob: Job? = null
    /**
     * The last model bound here. The attach listener reads it to rebind, and the counter listener
     * reads it to build the Product it reports.
     */
    private var model: CartProduct? = null
    override fun bindProduct(model: CartProduct) {
        // Cancelling first means a rebound card never has two collectors writing into the same
        // views.
        loadJob?.cancel()
        // keeps the counter and the prices in sync with the cart
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            // collectLatest drops unfinished work for an older cart when a newer one arrives. The
            // item is matched on the productId of the model passed to this call, and the first
            // match wins. A null order, null data, null items or no match all fall through to the
            // run branch.
            ShopCartState.getCartFlow().collectLatest { order ->
                order?.data?.items?.firstOrNull { it.productId == model.productId }
                    ?.let {
                        // A cart emission ends any loading state started by a counter tap.
                        countWidget.setInLoading(false)
                        countWidget.setProductCount(it.quantity ?: 0)
                        // If quantity is null, this let yields null, so the outer elvis also runs
                        // the branch below and shows 0 again.
                        it.quantity?.let { q ->
                            if (q > 0) {
                                // Prices update only when the quantity is positive. With 0, the
                                // previous price text stays. Rial is divided by 10 for toman, with
                                // integer division, so 125,005 rial shows as 12,500.
                                it.totalPriceRial?.toLong()?.let { price ->
                                    priceView.text = CardUtils.buildAmountText(CardUtils.formatPrice(price / 10),
                                        "  ${Base.get().getString(R.string.toman)}",
                                        Base.get().getColorCompat(R.color.gray1000),
                                        Base.get().getColorCompat(R.color.gray600),
                                        FontUtils.medium(Base.get()),
                                        FontUtils.bold(Base.get()),
                                        16f, 12f)

                                    // The collector can show the discount row but never hides it.
                                    // Only bindProduct hides it.
                                    it.discountRial?.toLong()?.let { discount ->
                                        if (discount != 0L) {
                                            it.discountPercent?.toInt()?.let { percent -> showDiscount(true, percent) }
                                        }
                                        // The old price is rebuilt as the current price plus the
                                        // discount. For example, 90,000 rial plus 10,000 rial
                                        // gives 100,000 rial, shown as 10,000 toman.
                                        val oldPrice = discount + price

                                        oldPriceView.text = CardUtils.buildAmountText(CardUtils.formatPrice(
                                            oldPrice / 10),
                                            "  ${Base.get().getString(R.string.toman)}",
                                            Base.get().getColorCompat(R.color.gray600),
                                            Base.get().getColorCompat(R.color.gray600),
                                            FontUtils.regular(Base.get()),
                                            FontUtils.regular(Base.get()),
                                            12f, 10f)
                                    }
                                }
                            }
                        }
                    } ?: run {
                    // if item doesn't exist in cart
                    countWidget.setInLoading(false)
                    // Zero also covers an item that was removed from the cart since the last bind.
                    countWidget.setProductCount(0)
                }
            }
        }

        // Stored after launching because the launched block reads only the parameter. The field is
        // for the listeners.
        this.model = model
        var availableCount = countWidget.maxNumber
        // Keeps the spinner on a card rebound while a counter change set isLoading and was still
        // pending.
        countWidget.setInLoading(model.isLoading)
        countWidget.setProductCount(model.quantity ?: 0)
        // Products that need special fields hide the counter and rely on the action button
        // instead.
        countWidget.setVisible(!model.needForSpecialFields)

        // Each of these assignments skips a null value, so a reused card keeps the text it showed
        // for the previous model.
        model.productTitle?.let { titleView.text = it }
        model.subCategoryTitle?.let { subCategoryView.text = it }
        model.shopTitle?.let { shopView.text = it }
        model.categoryTitle?.let { categoryView.text = it }
        // The discount row is reset on every bind. showDiscount turns it back on only for a
        // non-zero discount that has a percent.
        detailsLayout.setVisible(false)
        // This is the same price formatting as the collector, applied immediately so the card has
        // prices before the first cart emission.
        model.totalPriceRial?.toLong()?.let { price ->
            priceView.text = CardUtils.buildAmountText(CardUtils.formatPrice(price / 10),
                "  ${Base.get().getString(R.string.toman)}",
                Base.get().getColorCompat(R.color.gray1000),
                Base.get().getColorCompat(R.color.gray600),
                FontUtils.medium(Base.get()),
                FontUtils.bold(Base.get()),
                16f, 12f)

            // The old price is written even when the discount is 0, but the row stays hidden in
            // that case.
            model.discountRial?.toLong()?.let { discount ->
                if (discount != 0L) {
                    model.discountPercent?.toInt()?.let { percent -> showDiscount(true, percent) }
                }
                val oldPrice = discount + price

                oldPriceView.text = CardUtils.buildAmountText(CardUtils.formatPrice(
                    oldPrice / 10),
                    "  ${Base.get().getString(R.string.toman)}",
                    Base.get().getColorCompat(R.color.gray600),
                    Base.get().getColorCompat(R.color.gray600),
                    FontUtils.regular(Base.get()),
                    FontUtils.regular(Base.get()),
                    12f, 10f)
            }
        }
        // A null icon leaves the current image in place. A failed load falls back to the default
        // product drawable.
        model.productIcon?.let { loadImage(productImageView, it, R.drawable.ic_default_product) }

        // A null list hides the button. An empty list hides it as well. A non-empty list shows the
        // button and moves the divider under it
        // instead of under the counter.
        model.specialFields?.let {
            if (it.isNotEmpty()) {
                (divider.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The divider is anchored 8dp below the button.
                    topToBottomOf(actionButton, dpToPx(8))
                }.apply { divider.layoutParams = this }
                actionButton.enable()
                // The lambda captures the model passed to this bind.
                actionButton.setOnClickListener { onActionClick(model, it) }
            } else {
                actionButton.hide()
            }
        } ?: run {
            actionButton.hide()
        }

    }

    /**
     * Forwards only the model. The tapped view is not passed on.
     */
    private fun onActionClick(m: CartProduct, view: View) {
        clickListener?.invoke(m)
    }

    override fun setOnProductClick(listener: ((CartProduct) -> Unit)?) {
        clickListener = listener
    }

    /**
     * Installs one listener on the counter widget. Each counter change builds a minimal Product
     * from the bound model's id, category title and shop title, then passes the increase flag,
     * colorId and productType alongside it.
     */
    override fun setOnProductAddToCart(listener: (Product, Boolean, String?, String?) -> Unit) {
        // Does nothing until bindProduct has stored a model.
        countWidget.onNumberChangeListener = { increase, count ->
            model?.let { m ->
                count.setInLoading(true)
                // Marks the model as loading so a rebind before the cart responds keeps the
                // spinner. The next cart emission clears the spinner at the widget level.
                model?.isLoading = true
                listener(
                    Product(
                        productId = m.productId,
                        parentCategory = m.categoryTitle,
                        store = Store(storeName = m.shopTitle)
                    ),
                    increase,
                    model?.colorId,
                    model?.productType
                )
            }
        }
    }

    /**
     * The card is the single view handed to the host.
     */
    override val root: View get() = rootCard
    private lateinit var countWidget: AddProductCount
    private lateinit var productImageView: ImageView
    private lateinit var titleView: TextView
    private lateinit var subCategoryView: TextView
    private lateinit var shopView: TextView
    private lateinit var categoryView: TextView
    private lateinit var rootCard: MaterialCardView

    private lateinit var priceView: TextView
    private lateinit var oldPriceView: TextView
    private lateinit var detailsLayout: ConstraintLayout
    private lateinit var discountBadge: TextView
    private lateinit var unitView: TextView
    private lateinit var actionButton: MaterialButton
    private lateinit var dashedBorder: ShapeDrawable
    private lateinit var badgeBackground: GradientDrawable
    private lateinit var divider: View
    private lateinit var priceLayout: ConstraintLayout
    private lateinit var labelView: TextView

    /**
     * Only ever called with show = true from bindProduct's collector or body. The percent goes
     * into the badge through a formatted string resource with "%" as its first argument.
     */
    private fun showDiscount(show: Boolean, discount: Int) {
        detailsLayout.setVisible(show)
        // Assigning replaces all existing paint flags with strike-through alone.
        oldPriceView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        discountBadge.text = ctx.getString(
            R.string.value_with_suffix,
            "%",
            "$discount"
        )
    }

    /**
     * Views are created before the layouts whose constraints refer to them. Those layouts are
     * assembled last into rootCard.
     */
    init {
        titleView = view<TextView>()
            .apply {
                typeface = FontUtils.bold(ctx)
                textSize = 14f
                setTextColor(ContextCompat.getColor(ctx, R.color.gray1000))
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }

        subCategoryView = view<TextView>()
            .apply {
                typeface = FontUtils.bold(ctx)
                textSize = 10f
                setTextColor(ContextCompat.getColor(ctx, R.color.gray600))
            }

        shopView = view<TextView>()
            .apply {
                typeface = FontUtils.regular(ctx)
                textSize = 12f
                setTextColor(ContextCompat.getColor(ctx, R.color.gray1000))
            }


        categoryView = view<TextView>()
            .apply {
                typeface = FontUtils.regular(ctx)
                textSize = 10f
                setTextColor(ContextCompat.getColor(ctx, R.color.gray800))
            }

        productImageView = view<ImageView>()

        countWidget = AddProductCount(ctx)

        dashedBorder = ShapeDrawable(RectShape()).apply {
            paint.color = Color.parseColor("#D9D9D9")
            paint.style = Paint.Style.STROKE
            // The dp values are scaled by display density. At density 2, this gives 8px dashes
            // with 10px gaps.
            paint.pathEffect = DashPathEffect(floatArrayOf(4f * ctx.resources.displayMetrics.density, 5f * ctx.resources.displayMetrics.density), 0f) // 4dp dashes, 5dp gaps
        }

        // A plain View whose only content is the dashed stroke. It is laid out 1dp tall below.
        divider = View(ctx).apply {
            background = dashedBorder
        }

        labelView = view<TextView>()
            .apply {
                text = getString(R.string.caption_composite_price)
                typeface = FontUtils.regular(ctx)
                textSize = 10f
                setTextColor(ContextCompat.getColor(ctx, R.color.gray600))
            }

        oldPriceView = view<TextView>()
            .apply {
                typeface = FontUtils.regular(ctx)
                textSize = 12f
                setTextColor(ContextCompat.getColor(ctx, R.color.gray600))
                gravity = Gravity.LEFT
            }

        badgeBackground = GradientDrawable().apply {
            setColor(ContextCompat.getColorStateList(ctx, R.color.red600))
            // A 5dp corner radius. At density 3, this is 15px.
            cornerRadius = 5f * ctx.resources.displayMetrics.density
            shape = GradientDrawable.RECTANGLE
        }

        discountBadge = view<TextView>()
            .apply {
                setTextColor(ctx.getColor(R.color.popupSmallBg))
                background = badgeBackground
                gravity = Gravity.CENTER
                // Only the bottom padding is set, to 2dp, which nudges the percent text upward
                // inside the 16dp-tall badge.
                setPadding(0,0,0,(2*ctx.resources.displayMetrics.density).toInt())
                textSize = 10f
                typeface = FontUtils.regular(ctx)
            }

        unitView = view<TextView>()
            .apply {
                text = getString(R.string.rial)
                typeface = FontUtils.regular(ctx)
                textSize = 10f
                setTextColor(ContextCompat.getColor(ctx, R.color.red600))
            }

        priceView = view<TextView>()
            .apply {
                typeface = FontUtils.medium(ctx)
                textSize = 16f
                setTextColor(ContextCompat.getColor(ctx, R.color.gray1000))
                gravity = Gravity.LEFT
            }

        // The button starts hidden, and bindProduct shows it only for a non-empty specialFields
        // list.
        actionButton = ctx.createButton(
            R.string.action_more_options,
            R.color.white,
            textSize = 10f,
            cornerRadius = dpToPx(6),
            backgroundColorRes = R.color.orange600,
            backgroundTint = ContextCompat.getColorStateList(ctx, R.color.orange600)
        ).apply { hide() }

        // In right-to-left layout, start is the right edge. The caption sits there, and the old
        // price is pushed to the left.
        priceLayout = ConstraintLayout(ctx).apply {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(labelView, ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                startOfParent()
                topToTopOf(oldPriceView)
                bottomToBottomOf(oldPriceView)
                validate()
            })
            addView(oldPriceView, ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                endOfParent()
                // A 32dp minimum gap between the caption and the old price.
                startToEndOf(labelView, dip(32))
                topOfParent()
                bottomOfParent()
                // Bias 1 pulls the old price fully toward its end anchor within the available
                // space.
                horizontalBias = 1f
                validate()
            })
        }

        // Holds the unit label, discount badge and current price. It starts hidden until
        // showDiscount reveals it.
        detailsLayout = ConstraintLayout(ctx).apply {
            hide()
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(unitView, ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                startOfParent()
                topToTopOf(priceView)
                bottomToBottomOf(priceView)
                validate()
            })
            // The badge has a fixed 32 by 16dp size, so long percent text is constrained by that
            // box.
            addView(discountBadge, ConstraintLayout.LayoutParams(dip(32), dip(16)).apply {
                startToEndOf(unitView, dip(8))
                topToTopOf(priceView)
                bottomToBottomOf(priceView)
                validate()
            })
            // Placed at the end with the same bias rule as the old price, so both prices line up
            // on one edge.
            addView(priceView, ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                endOfParent()
                startToEndOf(discountBadge, dip(32))
                topOfParent()
                bottomOfParent()
                horizontalBias = 1f
                validate()
            })
        }

        rootCard = view<MaterialCardView>().apply {
            // The cart collector stops when the card leaves the window, and a card shown again is
            // bound again to start it.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Rebinds only when a model exists and its collector is no longer running.
                    // This happens after a detach cancelled it, and it avoids duplicates when the
                    // job is still active.
                    if (loadJob?.isActive != true) model?.let { bindProduct(it) }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Stops cart updates while the card is off screen. The stored model is kept
                    // for the rebind above.
                    loadJob?.cancel()
                }
            })
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            radius = dip(12f)
            elevation = 0f
            strokeColor = getColorCompat(R.color.gray500)
            strokeWidth = dip(1)
            // All card content lives in one ConstraintLayout, stacked top to bottom: title, image,
            // texts, the counter or button, the divider, the price caption row, and the discount
            // row.
            addView(ConstraintLayout(context).apply {
                // A width of 0 lets the title stretch between the parent's start and 32dp before
                // the image, ending with an ellipsis after one line.
                addView(titleView, ConstraintLayout.LayoutParams(0, wrapContent).apply {
                    horizontalBias = 0f
                    topOfParent(dip(32))
                    startOfParent()
                    endToStartOf(productImageView, dip(32))
                    validate()
                })
                addView(productImageView, ConstraintLayout.LayoutParams(dip(80), dip(80)).apply {
                    topOfParent(dip(16))
                    validate()
                })
                addView(subCategoryView, ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                    startOfParent()
                    topToBottomOf(titleView, dip(8))
                    validate()
                })
                addView(shopView, ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                    startOfParent()
                    topToBottomOf(subCategoryView, dip(20))
                    validate()
                })
                addView(categoryView, ConstraintLayout.LayoutParams(wrapContent, wrapContent).apply {
                    startOfParent()
                    topToBottomOf(subCategoryView, dip(12))
                    validate()
                })
                // The button and the counter share the slot under the image. Which one shows
                // depends on specialFields and needForSpecialFields.
                addView(actionButton, ConstraintLayout.LayoutParams(wrapContent, dip(34)).apply {
                    endOfParent()
                    topToBottomOf(productImageView, dip(8))
                    validate()
                })
                addView(countWidget, ConstraintLayout.LayoutParams(dip(116), dip(34)).apply {
                    endOfParent()
                    topToBottomOf(productImageView, dip(16))
                    validate()
                })
                // By default, the divider follows the counter. bindProduct re-anchors it under the
                // button when special fields exist.
                addView(divider, ConstraintLayout.LayoutParams(matchParent, dip(1)).apply {
                    topToBottomOf(countWidget, dip(16))
                    validate()
                })
                addView(priceLayout, ConstraintLayout.LayoutParams(matchParent, wrapContent).apply {
                    topToBottomOf(divider, dip(26))
                    validate()
                })
                // The discount row sits 8dp under the caption row and takes space only when it is
                // visible.
                addView(detailsLayout, ConstraintLayout.LayoutParams(matchParent, wrapContent).apply {
                    topToBottomOf(priceLayout, dip(8))
                    validate()
                })
            }, FrameLayout.LayoutParams(matchParent, wrapContent).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                // The 16dp side margins and 24dp bottom margin space the cards apart in their
                // parent.
                marginStart = dip(16)
                marginEnd = dip(16)
                bottomMargin = dip(24)
            })
        }
    }
}
