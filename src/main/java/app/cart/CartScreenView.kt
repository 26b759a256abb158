/*
 * Shows one seller's cart as a card and forwards user actions on it to handlers set from outside.
 * The view keeps the last bound cart, which the shop title's click reads. It also keeps one
 * optional handler per action, and the setters can run before or after binding. Each bindCart call
 * rebuilds the product rows from scratch, refreshes the delivery bar and then reports the cart
 * through onCartChange.
 */
package app.cart

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.FontUtils
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.CartProduct
import ir.mimelin.android.data.model.api.shop.Product

/**
 * One seller's cart as a card: the shop's name (a tap hands it to onShopNameClick) with a clear
 * button, a CartProductCard per product, and the delivery bar at the bottom.
 */
class CartScreenView(
    override val ctx: Context,
    private val onShopNameClick: (String) -> Unit
) : CartScreen {

    /**
     * Last cart passed to bindCart; null until the first bind, and then a tap on the shop name
     * does nothing.
     */
    private var cart: Cart? = null
    /**
     * Each handler stays null until its setter runs, and an action that fires before that is
     * dropped through the safe invoke.
     */
    private var onCartChange: ((Cart) -> Unit)? = null
    private var onProductAddToCart: ((Product, Boolean, String, String) -> Unit)? = null
    private var onClearClick: (() -> Unit)? = null
    private var onRetryClick: (() -> Unit)? = null
    private var onProductClick: ((CartProduct) -> Unit)? = null
    private var onDeliveryMethodClick: (() -> Unit)? = null

    private val shopTitle = TextView(ctx).apply {
        typeface = FontUtils.bold(ctx)
        textSize = 14f
        setOnClickListener { cart?.shopTitle?.let(onShopNameClick) }
    }
    private val clearButton = ImageButton(ctx).apply {
        setImageResource(R.drawable.ic_trash_24)
        // Colour 0 is fully transparent, so only the trash icon shows.
        setBackgroundColor(0)
        setOnClickListener { onClearClick?.invoke() }
    }
    private val products = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
    /**
     * The delivery click reads onDeliveryMethodClick when it fires, so a handler set later still
     * takes effect.
     */
    private val deliveryMethod = ctx.createDeliveryMethodView { onDeliveryMethodClick?.invoke() }

    override val root: View = MaterialCardView(ctx).apply {
        // The corner radius is a float in pixels: 16dp at the screen density.
        radius = 16 * ctx.resources.displayMetrics.density
        cardElevation = 0f
        addView(LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                val padding = (12 * ctx.resources.displayMetrics.density).toInt()
                // No bottom padding, so the product rows sit right under the header.
                setPadding(padding, padding, padding, 0)
                addView(shopTitle, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(clearButton)
            })
            addView(products)
            addView(deliveryMethod.root)
        })
    }

    /**
     * Each setter replaces the earlier handler; only one of each kind is kept.
     */
    override fun setOnCartChange(h: (Cart) -> Unit) {
        onCartChange = h
    }

    override fun setOnProductAddToCart(h: (Product, Boolean, String, String) -> Unit) {
        onProductAddToCart = h
    }

    override fun setOnClearClick(h: () -> Unit) {
        onClearClick = h
    }

    override fun setOnRetryClick(h: () -> Unit) {
        onRetryClick = h
    }

    override fun bindCart(data: Cart) {
        cart = data
        shopTitle.text = data.shopTitle.orEmpty()
        // Without clearing, each rebind would add the cart's products again under the old rows.
        products.removeAllViews()
        // A null item list shows no product rows, but the delivery bar and the callback still
        // update.
        data.items.orEmpty().forEach { item ->
            val card = ctx.toWalletSheet()
            card.bindProduct(item)
            // The product handlers are read when clicked, so the cards follow any later setter
            // call.
            card.setOnProductClick { onProductClick?.invoke(it) }
            card.setOnProductAddToCart { product, increase, colorId, productType ->
                onProductAddToCart?.invoke(product, increase, colorId.orEmpty(), productType.orEmpty())
            }
            products.addView(card.root)
        }
        deliveryMethod.bind(data)
        // Runs after the card shows the new data and passes the same cart object on.
        onCartChange?.invoke(data)
    }

    override fun setOnProductClick(h: (CartProduct) -> Unit) {
        onProductClick = h
    }

    override fun setOnDeliveryMethodClick(h: () -> Unit) {
        onDeliveryMethodClick = h
    }
}
