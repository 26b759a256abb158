/*
 * Shows carts as cards built in code, with one row type for each CartListItem kind, and keeps cart
 * rows in step with the shared cart state. submitList replaces the rows. Once the adapter is
 * attached to a RecyclerView, it also collects ShopCartState's cart flow and swaps each cart entry
 * for the cart with the same id from every new response. Product rows are rebuilt on every bind,
 * and their taps go out through the constructor callbacks and the listeners set with the setters.
 */
package adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.FontUtils
import app.analytics.CardUtils
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.CartProduct
import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import shop.ShopCartState

/**
 * The carts list: one card per seller's cart with its title, a delete button and its products
 * (title, price, quantity with - and + buttons, and a link to the product's special fields when it
 * needs them); a summary row shows the total to pay.
 * A - or + tap calls onChangeQuantity with the product (id = productId), false or true, the cart
 * item id and the colour id.
 */
class CartAdapter(
    private val onSelectChanged: (() -> Unit)? = null,
    private val onChangeQuantity: (Product, Boolean, String?, String?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable: the cart-flow collector writes into it by index, and submitList replaces
     * its contents whole.
     */
    val items = ArrayList<CartListItem>()

    /**
     * Listeners stay null until their setter is called, and a tap with no listener set does
     * nothing.
     */
    private var onCartClick: ((Cart) -> Unit)? = null
    private var onSpecialFieldClick: ((CartProduct) -> Unit)? = null
    private var onStoreCartClick: ((Cart) -> Unit)? = null

    fun setOnCartClick(listener: (Cart) -> Unit) {
        onCartClick = listener
    }

    fun setOnSpecialFieldClick(listener: (CartProduct) -> Unit) {
        onSpecialFieldClick = listener
    }

    /** A tap on a cart's seller title opens that one store's cart. */
    fun setOnStoreCartClick(listener: (Cart) -> Unit) {
        onStoreCartClick = listener
    }

    /**
     * Holds the running collection of the cart flow, so that a second attach cancels the first and
     * only one collector writes into items.
     */
    private var cartWatch: Job? = null

    /** Each cart row draws its cart as the cart state holds it now: a quantity change redraws it. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        cartWatch?.cancel()
        // With no lifecycle owner on the view tree, the watch is not started and rows change only
        // through submitList. Otherwise collection stops when that owner's lifecycleScope is
        // cancelled.
        cartWatch = recyclerView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            ShopCartState.getCartFlow().collect { response ->
                val carts = response?.data?.carts ?: return@collect
                // A response without carts is skipped. Each cart entry whose cartId appears in the
                // response is replaced, while entries not found there and the summary row keep
                // their old values. For example, with rows [cart A, cart B, summary] and a
                // response holding only A, only row 0 changes.
                items.forEachIndexed { i, item ->
                    if (item is CartListItem.CartEntry)
                        carts.find { it.cartId == item.cart.cartId }?.let { items[i] = CartListItem.CartEntry(it) }
                }
                // Redraws all rows, even when no entry was replaced.
                notifyDataSetChanged()
            }
        }
    }

    fun submitList(list: List<CartListItem>) {
        val copy = ArrayList(list)
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is CartListItem.CartEntry -> TYPE_CART
        is CartListItem.Summary -> TYPE_SUMMARY
    }

    /**
     * Any view type other than TYPE_CART gets a summary holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = parent.context
        return if (viewType == TYPE_CART) CartHolder(ctx) else SummaryHolder(ctx)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is CartListItem.CartEntry -> (holder as CartHolder).bind(item.cart)
            is CartListItem.Summary -> (holder as SummaryHolder).bind(item.summary)
        }
    }

    /**
     * Helpers for one holder's views. dp rounds to the nearest pixel: at density 2.625, dp(10) is
     * 26.25 + 0.5 = 26.75, so 26 px.
     */
    private class Views(val ctx: Context) {
        private val density = ctx.resources.displayMetrics.density
        fun dp(value: Int) = (value * density + 0.5f).toInt()
        fun text(size: Float, bold: Boolean = false) = TextView(ctx).apply {
            textSize = size
            typeface = if (bold) FontUtils.bold(ctx) else FontUtils.regular(ctx)
        }
        fun card(content: View) = MaterialCardView(ctx).apply {
            radius = dp(10).toFloat()
            cardElevation = 0f
            addView(content)
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(dp(16), dp(6), dp(16), dp(6)) }
        }
    }

    /**
     * Inner, so its taps can reach the adapter's listeners and callbacks. The card wraps content,
     * which bind fills.
     */
    private inner class CartHolder private constructor(
        private val v: Views,
        private val content: LinearLayout
    ) : RecyclerView.ViewHolder(v.card(content)) {

        constructor(ctx: Context) : this(Views(ctx), LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
        })

        fun bind(cart: Cart) {
            // A recycled holder may still carry another cart's rows, so all views are removed and
            // the header plus one row per product are rebuilt. A cart with null items shows only
            // the header.
            content.removeAllViews()
            content.setPadding(v.dp(12), v.dp(12), v.dp(12), v.dp(12))
            content.addView(LinearLayout(v.ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(v.text(14f, bold = true).apply {
                    text = cart.shopTitle.orEmpty()
                    setOnClickListener { onStoreCartClick?.invoke(cart) }
                },
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(ImageButton(v.ctx).apply {
                    setImageResource(R.drawable.ic_trash_24)
                    setBackgroundColor(0)
                    setOnClickListener { onCartClick?.invoke(cart) }
                })
            })
            cart.items.orEmpty().forEach { product -> content.addView(productRow(product)) }
        }

        private fun productRow(item: CartProduct): View = LinearLayout(v.ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, v.dp(8), 0, v.dp(8))
            addView(v.text(13f).apply { text = item.productTitle.orEmpty() })
            addView(LinearLayout(v.ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(v.text(12f).apply {
                    // The price is a tenth of totalPriceRial, using integer division and then
                    // grouping: 125005 gives 12,500. A null price leaves the text empty.
                    text = item.totalPriceRial?.let { CardUtils.formatPrice(it.toLong() / 10) }.orEmpty()
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(quantityButton("-") { change(item, false) })
                addView(v.text(13f, bold = true).apply {
                    text = (item.quantity ?: 0).toString()
                    setPadding(v.dp(12), 0, v.dp(12), 0)
                })
                addView(quantityButton("+") { change(item, true) })
            })
            if (item.needForSpecialFields) {
                addView(v.text(12f).apply {
                    setText(R.string.special_fields)
                    setOnClickListener { onSpecialFieldClick?.invoke(item) }
                })
            }
        }

        private fun quantityButton(label: String, onClick: () -> Unit) = v.text(16f, bold = true).apply {
            text = label
            setPadding(v.dp(8), v.dp(4), v.dp(8), v.dp(4))
            // onClick runs before onSelectChanged, so the quantity callback has already been
            // called when the screen is told of the change.
            setOnClickListener {
                onClick()
                onSelectChanged?.invoke()
            }
        }

        /**
         * The quantity callback gets a Product built from the cart line's productId (used as both
         * id and productId), title and type, plus the cart item id and colour id. The shown
         * quantity is not changed here; it changes only on a later bind.
         */
        private fun change(item: CartProduct, increase: Boolean) {
            val product = Product(
                id = item.productId,
                productId = item.productId,
                title = item.productTitle,
                productType = item.productType
            )
            onChangeQuantity(product, increase, item.itemId, item.colorId)
        }
    }

    private class SummaryHolder private constructor(
        private val v: Views,
        private val total: TextView
    ) : RecyclerView.ViewHolder(v.card(total)) {

        constructor(ctx: Context) : this(Views(ctx), TextView(ctx))

        fun bind(summary: wishlist.CartResponse.Summary) {
            total.setPadding(v.dp(12), v.dp(12), v.dp(12), v.dp(12))
            total.typeface = FontUtils.bold(v.ctx)
            // As with product prices, the payment total is divided by 10 before grouping. With no
            // payment or no total, the text is empty.
            total.text = summary.payment?.totalPrice?.let { CardUtils.formatPrice(it / 10) }.orEmpty()
        }
    }

    /**
     * The view type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private companion object {
        const val TYPE_CART = 0
        const val TYPE_SUMMARY = 1
    }
}
