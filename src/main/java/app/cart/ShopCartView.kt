/*
 * Wraps a CartScreenView card in a right-to-left constraint layout with a number badge over its
 * corner, and implements CartView by forwarding each listener registration to the inner screen.
 * showCart pushes the cart into the screen, sets the badge to the pack number and then hands over
 * the add-to-cart handler. Only onShopNameClick reaches the screen at construction; the other
 * handlers arrive through the setters.
 */
package app.cart

import android.content.Context
import android.view.View
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.CartProduct
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.NumberView
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraint
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.wrapContent

class ShopCartView(
    override val ctx: Context,
    onShopNameClick: (String) -> Unit,
    private val onProductAddToCart: (Product, Boolean, String, String) -> Unit
) : CartView {
    /**
     * Receives onShopNameClick here; every other handler is passed later through the methods
     * below.
     */
    private var cartView: CartScreen = CartScreenView(ctx, onShopNameClick)
    private val numberView = NumberView(ctx)

    override val root: View = constraintLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        // A matchConstraint width with 16dp side margins fills the row minus the margins, and the
        // 12dp top margin equals the badge's 12dp upward offset.
        add(cartView.root, lParams(matchConstraint, wrapContent) {
            startOfParent(dip(16))
            endOfParent(dip(16))
            topOfParent(dip(12))
        })

        // Pack count badge overlapping the top-start corner of the cart card
        add(frameLayout {
            // The badge is a fixed 26dp square.
            add(numberView, lParams(dip(26), dip(26)))
        }, lParams(wrapContent, wrapContent) {
            topToTopOf(cartView.root, dip(-12))
            startToStartOf(cartView.root, dip(-12))
        })
    }

    override fun showCart(data: Cart) {
        cartView.bindCart(data)
        // The badge shows packNumber from each cart bound.
        numberView.number = data.packNumber
        // The add-to-cart handler is passed on every showCart call, after binding, not at
        // construction.
        cartView.setOnProductAddToCart(onProductAddToCart)
    }

    override fun setOnCartLoadedListener(listener: (Cart) -> Unit) {
        cartView.setOnCartChange(listener)
    }

    override fun setOnProductSelectedListener(listener: (CartProduct) -> Unit) {
        cartView.setOnProductClick(listener)
    }

    override fun setOnRetryListener(listener: () -> Unit) {
        cartView.setOnClearClick(listener)
    }

    override fun setOnRefreshListener(listener: () -> Unit) {
        cartView.setOnRetryClick(listener)
    }

    override fun setOnCheckoutListener(onDeliveryMethodClickListener: () -> Unit) {
        // Registers the checkout listener as the screen's delivery-method click handler.
        cartView.setOnDeliveryMethodClick(onDeliveryMethodClickListener)
    }
}
