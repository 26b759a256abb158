/*
 * Renders one shop product as a shimmering card. The card holds a square image, a title, a
 * category, a coloured price strip with a discount badge and an old price, and an add button that
 * swaps with a quantity counter. The constructor builds the view tree once, and bind refills it
 * for each product, so a reused view is reset before new data is applied. For products that can be
 * added from the showcase, a coroutine collects the shared cart flow to keep the button or counter
 * in step with the cart. That job is cancelled on detach and restarted on attach.
 * setOnShopItemsClickListener reads selectedProduct, so it needs bind to have run first.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.transition.TransitionManager
import app.binding.createButton
import app.binding.createDivider
import coil.load
import coil.transform.RoundedCornersTransformation
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.data.model.api.shop.Product
import shop.ShopCartState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import wishlist.ProductType
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.add
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.existingOrNewId
import app.analytics.EventTracker
import app.analytics.CardUtils
import app.analytics.adjustAlpha
import app.analytics.regularTypeface
import app.analytics.getColorCompat
import app.analytics.dpToPx
import app.analytics.dpToPxFloat
import app.analytics.FontUtils
import app.analytics.hide
import app.analytics.loadImage
import app.analytics.getString
import app.analytics.setSolidColor
import app.analytics.setVisible
import app.analytics.skeleton
import app.analytics.skeletonOfSize
import app.analytics.show
import viewstyle.setBackgroundColorRes as tint
import java.util.HashMap

/**
 * The constructor takes a ProductType, which fixes the card's corner radius; bind takes its own
 * productType argument for the per-product decisions.
 */
@SuppressLint("ViewConstructor")
class ShopProductsItemView(
    context: Context,
    private val productType: ProductType
) : ShimmerFrameLayout(context) {

    private val addButton: MaterialButton
    private val addCounter: AddProductCount
    private val countLayout: ConstraintLayout
    private val cardView: MaterialCardView
    private val titleView: TextView
    private val categoryView: TextView
    private val priceView: TextView
    private val oldPriceView: TextView
    private val discountView: TextView
    private val storeIconView: ImageView
    private val storeNameView: TextView
    private val productImageView: ImageView
    private val divider: View
    private val stockView: TextView
    private val backgroundLayout: ConstraintLayout

    /**
     * Assigned in bind; reading it earlier throws, which setOnShopItemsClickListener would do if
     * called before bind.
     */
    private lateinit var selectedProduct: Product
    /**
     * The running cart-flow collector, if any; every path that starts a new one cancels this
     * first, so at most one collector runs per view.
     */
    private var pendingJob: Job? = null
    /**
     * The product to resume syncing on reattach; it is null whenever the bound product does not
     * take part in cart sync.
     */
    private var cartSyncProduct: Product? = null

    init {
        // The counter starts hidden because a product with no selected count shows only the add
        // button.
        addCounter = AddProductCount(context).also { it.hide() }

        addButton = context.createButton(
            2131231357,
            2131100738,
            dip(8),
            2131099926,
            imageTintRes = 2131099823,
        )

        // The counter and button overlay the top of the image. The counter is 116dp wide with a
        // 36dp end margin, which leaves room for the 34dp button sitting 10dp from the end.
        countLayout = context.constraintLayout {
            layoutDirection = View.LAYOUT_DIRECTION_LTR

            add(
                addCounter,
                lParams(dip(116), dip(34)) {
                    topToTop = PARENT_ID
                    topMargin = dip(10)
                    startToStart = PARENT_ID
                    marginStart = dip(10)
                    endToEnd = PARENT_ID
                    marginEnd = dip(36)
                }
            )

            add(
                addButton,
                lParams(dip(34), dip(34)) {
                    topToTop = PARENT_ID
                    topMargin = dip(10)
                    endToEnd = PARENT_ID
                    marginEnd = dip(10)
                }
            )
        }

        // A base alpha of 0.7 rising to 1.0 gives a mild pulse while a loading placeholder is
        // shown.
        setShimmer(Shimmer.AlphaHighlightBuilder().setBaseAlpha(0.7f).setHighlightAlpha(1.0f).build())

        // The root is right-to-left, but the inner constraint layouts force left-to-right, so
        // start and end constraints inside them mean left and right.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        cardView = context.view<MaterialCardView>().apply {
            strokeWidth = dip(1)
            strokeColor = context.getColorCompat(2131099852)
        }

        cardView.cardElevation = 0.dpToPxFloat
        // Corners are 16dp for every type except BRAND, which gets 4dp; bind's image rounding
        // repeats the same split.
        cardView.radius = if (productType != ProductType.BRAND) {
            16.dpToPxFloat
        } else {
            cardView.dip(4).toFloat()
        }
        addView(cardView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

        titleView = context.textView {
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            typeface = FontUtils.medium(context)
            textSize = 10f
            setTextColor(context.color(2131099798))
            gravity = Gravity.RIGHT
            id = FrameLayout.generateViewId()
        }

        categoryView = context.textView {
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.END
            typeface = context.regularTypeface()
            textSize = 10f
            setTextColor(context.color(2131099793))
            gravity = Gravity.RIGHT
            id = FrameLayout.generateViewId()
        }

        priceView = HSTextView(context, 2131296261, 12f, 2131099790).apply {
            id = View.generateViewId()
        }

        oldPriceView = context.textView {
            typeface = FontUtils.regular(context)
            setTextColor(context.color(2131099798))
            textSize = 10f
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        discountView = context.textView {
            typeface = FontUtils.medium(context)
            val horizontalPadding = dip(2)
            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
            existingOrNewId
            setSingleLine()
            gravity = Gravity.CENTER_VERTICAL
            textSize = 10f
            setTextColor(context.color(2131099926))
        }

        storeIconView = ImageView(context)

        storeNameView = HSTextView(context, 2131296264, 10f, 2131099822)

        productImageView = ImageView(context).apply {
            id = View.generateViewId()
            adjustViewBounds = true
        }

        divider = context.createDivider()

        // Several of these views, including the divider, are only created here, yet bind still
        // writes to them.
        stockView = HSTextView(context, 2131296262, 12f, 2131099782)

        // ---------- Constraint Layout: Info block ----------
        val contentLayout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutDirection = View.LAYOUT_DIRECTION_LTR

            add(
                productImageView,
                lParams(0, 0) {
                    startToStart = PARENT_ID; marginStart = dip(16)
                    topToTop = PARENT_ID; topMargin = dip(16)
                    endToEnd = PARENT_ID; marginEnd = dip(16)
                    // existingOrNewId gives titleView an id if it lacks one, so the constraint can
                    // point at a view that is not yet added.
                    bottomToTop = titleView.existingOrNewId
                    dimensionRatio = "1:1"
                }
            )

            add(
                countLayout,
                lParams(MATCH_PARENT, WRAP_CONTENT) {
                    // countLayout is pinned to the top of contentLayout with no other vertical
                    // link, so it floats over the image instead of pushing it down.
                    topToTop = PARENT_ID
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                }
            )

            add(
                titleView,
                lParams(0, WRAP_CONTENT) {
                    startToStart = PARENT_ID
                    marginStart = dip(12)
                    endToEnd = PARENT_ID
                    marginEnd = dip(12)
                    topToBottom = productImageView.existingOrNewId
                    topMargin = dip(12)
                }
            )

            add(
                categoryView,
                lParams(0, WRAP_CONTENT) {
                    endToEnd = PARENT_ID
                    marginEnd = dip(12)
                    topToBottom = titleView.existingOrNewId
                    topMargin = dip(2)
                }
            )
        }

        // The price strip puts the discount badge at the top start, the struck-through old price
        // to its right and aligned to its top, and the price below on the bottom row.
        backgroundLayout = contentLayout.context.constraintLayout {
            add(
                oldPriceView,
                lParams(WRAP_CONTENT, WRAP_CONTENT) {
                    // oldPriceView is added before discountView, but it references discountView by
                    // id, and existingOrNewId assigns that id on first use.
                    topToTop = discountView.existingOrNewId
                    startToEnd = discountView.existingOrNewId
                    marginStart = dip(4)
                })

            add(
                discountView,
                lParams(dip(26), dip(16)) {
                    startToStart = PARENT_ID
                    marginStart = dip(12)
                    topToTop = PARENT_ID
                    topMargin = dip(10)
                    bottomToTop = priceView.existingOrNewId
                })

            add(
                priceView,
                lParams(WRAP_CONTENT, WRAP_CONTENT) {
                    topToBottom = oldPriceView.existingOrNewId
                    startToStart = PARENT_ID
                    marginStart = dip(14)
                    bottomToBottom = PARENT_ID
                    bottomMargin = dip(10)
                })
        }

        with(contentLayout) {
            add(
                backgroundLayout,
                lParams(0, WRAP_CONTENT) {
                    // The price strip spans the full width and sits 10dp under the category.
                    topToBottom = categoryView.existingOrNewId
                    topMargin = dip(10)
                    endToEnd = PARENT_ID
                    startToStart = PARENT_ID
                }
            )
        }

        cardView.addView(contentLayout, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    /**
     * onCountChanged gets the product id and a flag that is true when an item was added. It is
     * called from the counter listener and from the add button's first tap, and it is skipped when
     * the product id is null.
     */
    fun bind(
        product: Product,
        productType: ProductType,
        onCountChanged: ((productId: String, newCount: Boolean) -> Unit)?
    ) {
        // primaryColor decides the strip background: BRAND gets a left-to-right gradient that dips
        // to 80% alpha in the middle, other types get a flat colour, and a missing colour falls
        // back to white.
        product.primaryColor?.toInt()?.let { primaryColor ->
            if (productType == ProductType.BRAND) {
                backgroundLayout.background = GradientDrawable().apply {
                    colors = intArrayOf(
                        primaryColor,
                        primaryColor.adjustAlpha(0.8f),
                        primaryColor,
                    )
                    this.gradientType = GradientDrawable.LINEAR_GRADIENT
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                }
            } else {
                backgroundLayout.setBackgroundColor(primaryColor)
            }

            val colorStates = arrayOf(
                intArrayOf(-android.R.attr.state_pressed),  // normal
                intArrayOf(android.R.attr.state_pressed)    // pressed
            )
            val colorValues = intArrayOf(
                primaryColor,     // normal state
                primaryColor      // pressed state
            )
            ColorStateList(colorStates, colorValues)
        } ?: run {
            backgroundLayout.setBackgroundColor(Color.WHITE)
        }

        // Each counter change is tracked and forwarded with the counter's added flag; the second
        // value the counter passes is ignored.
        addCounter.onNumberChangeListener = { isAdded, _ ->
            EventTracker.trackCartChange(product, isAdded)
            product.id?.let { productId ->
                onCountChanged?.invoke(productId, isAdded)
            }
        }
        selectedProduct = product
        // On the first tap, the button gives way to the counter, which shows a loading state. Add
        // is reported once here, and later changes come through the counter listener.
        addButton.setOnClickListener {
            // The delayed transition animates the button-to-counter swap within this card.
            TransitionManager.beginDelayedTransition(this)
            addButton.hide()
            addCounter.setInLoading(true)
            addCounter.show()

            product.id?.let { id ->
                EventTracker.trackCartChange(product, true)
                onCountChanged?.invoke(id, true)
            }
        }

        // Shimmer is stopped only for loaded products; loading ones keep the effect running.
        if (!product.isLoading) {
            stopShimmer()
        }
        // A recycled view may still hold the previous product's text, image and skeleton styling,
        // so every field is first set to a common background and emptied.
        titleView.tint(2131100775)
        titleView.text = ""
        priceView.tint(2131100775)
        categoryView.tint(2131100775)
        priceView.text = ""
        productImageView.tint(2131100775)
        productImageView.setImageDrawable(null)
        storeIconView.tint(2131100775)
        discountView.tint(2131100775)
        oldPriceView.tint(2131100775)
        oldPriceView.setTextColor(oldPriceView.context.color(2131100775))
        oldPriceView.text = ""
        stockView.tint(2131100775)
        storeNameView.text = ""
        storeNameView.tint(2131100775)
        stockView.tint(2131100775)
        stockView.text = ""
        storeIconView.tint(2131100775)
        storeIconView.setImageDrawable(null)

        // A selected count of 0 shows the button and preloads the counter with 1, so the first tap
        // opens at one item.
        if (product.selectedCount == 0) {
            addButton.show()
            addCounter.hide()
            addCounter.number = 1
        } else {
            addButton.hide()
            addCounter.number = product.selectedCount
            addCounter.show()
        }

        // The radius is in pixels. For example, 16dp on a screen with density 2 becomes 32px,
        // applied to all corners while the icon loads over a placeholder.
        product.icon?.let { icon ->
            val cornerRadius =
                (if (productType != ProductType.BRAND) 16f else 4f) * context.resources.displayMetrics.density
            productImageView.load(icon) {
                placeholder(2131231656)
                transformations(RoundedCornersTransformation(cornerRadius, cornerRadius))
            }
        }

        stockView.setTextColor(stockView.context.color(2131099782))
        product.title?.let { title -> titleView.text = title }
        // Price is divided by 10, then the discount percent is taken off. For example, a price of
        // 250000 with a discount of 20 gives 25000 × 80 / 100 = 20000, truncated to a whole
        // number. A null discount counts as 0.
        product.price?.let {
            val newPrice =
                ((it / 10).toFloat() * (100f - (product.discount ?: 0f)) / 100f).toLong().toString()
            priceView.text = CardUtils.buildAmountText(
                CardUtils.formatPrice(newPrice.toLong()) + "  ",
                getString(2131953370),
                getColorCompat(2131099790),
                getColorCompat(2131099825),
                context.regularTypeface(),
                context.regularTypeface(),
                12f,
                8f
            )
        }

        // The badge's fill and text colours swap depending on whether the product has a
        // primaryColor, which keeps the badge readable on either strip background.
        val discountBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setSolidColor(
                getColorCompat(if (product.primaryColor == null) 2131099838 else 2131099926)
            )
            cornerRadius = dip(5f)
        }

        // Only a non-null, non-zero discount shows the badge. The percent is cut to an integer, so
        // 12.5 is shown as 12%.
        if (product.discount != null && product.discount != 0f) {
            discountView.text = String.format("%s%s", product.discount?.toInt().toString(), "%")
            discountView.show()
            discountView.background = discountBg

            discountView.setTextColor(discountView.context.color(if (product.primaryColor == null) 2131099926 else 2131099838))
        } else {
            discountView.hide()
        }

        // The old price is price / 10 with no discount, so 250000 shows as 25000; a missing price
        // shows as 0.
        oldPriceView.text = CardUtils.formatPrice(product.price?.div(10) ?: 0L)
        // The text is cleared only when discount is exactly 0f. A null discount is not equal to
        // 0f, so the old price stays visible then.
        oldPriceView.text =
            if (product.discount != 0f) oldPriceView.text else ""
        oldPriceView.setTextColor(
            oldPriceView.context.color(
                if (product.primaryColor == null) 2131099793 else 2131099927
            )
        )

        categoryView.text = product.persianCategory ?: ""

        // A non-zero quantity hides the stock label, and a quantity of zero shows the fixed
        // unavailable text in the alternate colour; a missing quantity leaves the label as reset.
        product.finite?.let {
            it.quantity?.let { quantity ->
                if (quantity.toInt() != 0) {
                    stockView.hide()
                } else {
                    stockView.text = "ناموجود"
                    stockView.setTextColor(stockView.context.color(2131099838))
                }
            }
        }

        // Only the first related store is shown. Its icon is hidden when the store has no icon.
        if (product.relatedStore.isNotEmpty()) {
            val store = product.relatedStore.first()
            storeNameView.text = store.title
            storeIconView.show()
            if (store.icon != null) storeIconView.loadImage(store.icon) else storeIconView.hide()
        }

        // The counter's ceiling is the smaller of stock and order limit, so quantity 3 with limit
        // 5 gives 3. Both values must be present, otherwise the previous maximum is kept.
        product.finite?.let {
            it.quantity?.let { quantity ->
                it.orderLimit?.let { maxCount ->
                    addCounter.maxNumber = if (quantity.toInt() < maxCount.toInt()) quantity.toInt() else (
                        maxCount.toInt()
                    )
                }
            }
        }

        // Loading products get skeleton styling. The runs of spaces give each text view a
        // placeholder width, and setting the button INVISIBLE instead of hiding it keeps its
        // layout space.
        if (product.isLoading) {
            titleView.skeleton()
            priceView.skeleton()
            priceView.text = "                   "
            productImageView.skeleton()
            storeIconView.skeleton()

            discountView.skeletonOfSize(dip(20))
            discountView.text = "  "

            oldPriceView.skeleton()
            oldPriceView.text = "          "
            stockView.skeleton()
            storeNameView.text = "                            "
            storeNameView.skeleton()
            stockView.skeleton()
            stockView.text = "                     "
            storeIconView.skeletonOfSize(dip(9))
            categoryView.skeleton()
            addButton.visibility = View.INVISIBLE
        }

        // Only showcase-addable, non-CHARITY products sync with the cart. Every other case stops
        // any running sync and clears cartSyncProduct, so a reattach will not restart it.
        if (product.canBeAddedFromShowcase && productType != ProductType.CHARITY) {
            val cartCount: Int = product.selectedCount
            val isLoadingCart: Boolean = product.isLoadingCount
            updateCount(cartCount, isLoadingCart)

            cartSyncProduct = product
            startCartSync(product)
        } else {
            pendingJob?.cancel()
            pendingJob = null
            cartSyncProduct = null
            if (productType != ProductType.CHARITY) {
                updateCount(0, false)
                addCounter.setVisible(false)
                // For a non-charity product that is not showcase-addable, canBeAddedFromShowcase
                // is false here, so the button ends up hidden as well.
                addButton.setVisible(product.canBeAddedFromShowcase)
            } else {
                addCounter.setVisible(false)
                addButton.hide()
            }
        }
    }

    /**
     * A count of 0 shows the button, and any other count shows the counter with that number and
     * the given loading state.
     */
    private fun updateCount(cartCount: Int, isLoadingCart: Boolean) {
        addButton.setVisible(cartCount == 0)
        addCounter.setVisible(cartCount != 0)
        addCounter.setProductCount(cartCount)
        addCounter.setInLoading(isLoadingCart)
    }

    /**
     * Cancelling first keeps one collector per view even when bind runs again for a reused view.
     */
    private fun startCartSync(product: Product) {
        pendingJob?.cancel()
        // Keeps the counter in sync with the cart contents
        pendingJob = CoroutineScope(Dispatchers.Main).launch {
            // collectLatest drops work for an older cart value when a newer one arrives. A null
            // cart or a cart without this product id resets to 0. If the product is in the cart,
            // the bound product's selectedCount and isLoadingCount are shown, not a count read
            // from the cart.
            ShopCartState.getCartFlow().collectLatest { cart ->
                cart?.data?.items
                    ?.firstOrNull { it.productId == product.id }
                    ?.let { updateCount(product.selectedCount, product.isLoadingCount) }
                    ?: updateCount(0, false)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Sync resumes only if a product was registered by bind and no collector is still active,
        // which avoids starting a second job.
        cartSyncProduct?.let { if (pendingJob?.isActive != true) startCartSync(it) }
    }

    override fun onDetachedFromWindow() {
        // The scope is not tied to any lifecycle, so the job is cancelled here; otherwise it would
        // keep updating a detached view.
        pendingJob?.cancel()
        pendingJob = null
        super.onDetachedFromWindow()
    }

    /**
     * Collects the first related category title and the first related store title into a Bundle
     * and a map. Null titles become empty strings in the map only.
     */
    fun setOnShopItemsClickListener() {
        val params = Bundle()
        val args = HashMap<String, String>()

        params.apply {
            if (selectedProduct.relatedCategory.isNotEmpty()) {
                val categoryTitle = selectedProduct.relatedCategory.firstOrNull()?.title
                putString("product_category", categoryTitle)
                args["product_category"] = categoryTitle.orEmpty()
            }

            if (selectedProduct.relatedStore.isNotEmpty()) {
                val storeTitle = selectedProduct.relatedStore.firstOrNull()?.title
                putString("shop", storeTitle)
                args["shop"] = storeTitle.orEmpty()
            }
        }
    }

    /**
     * Clicks are taken on the card, not the root view, so the add button and counter keep their
     * own click handling.
     */
    fun setOnCardClickListener(listener: () -> Unit) {
        cardView.setOnClickListener { listener() }
    }

    companion object
}
