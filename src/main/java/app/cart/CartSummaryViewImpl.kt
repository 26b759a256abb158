/*
 * Shows a cart's shop title, total product quantity and pack price, all filled from a Cart in
 * bind.
 */
package app.cart

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.FontUtils
import app.analytics.CardUtils
import ir.mimelin.android.data.model.api.shop.Cart

/**
 * One cart in short: its shop, how many products it holds and the price of the whole pack
 * (Rial shown as toman).
 */
class CartSummaryViewImpl(override val ctx: Context) : CartSummaryView {

    private val shopView = TextView(ctx).apply {
        typeface = FontUtils.bold(ctx)
        textSize = 14f
    }
    private val countView = TextView(ctx).apply {
        typeface = FontUtils.regular(ctx)
        textSize = 12f
    }
    private val priceView = TextView(ctx).apply {
        typeface = FontUtils.medium(ctx)
        textSize = 13f
    }

    override val root: LinearLayout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        val padding = (12 * ctx.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(shopView)
        addView(countView)
        addView(priceView)
    }

    override fun bind(data: Cart) {
        shopView.text = data.shopTitle.orEmpty()
        // Sums quantities with null as 0: quantities 2, null and 3 show "5"; a null item list
        // shows "0".
        countView.text = (data.items?.sumOf { it.quantity ?: 0 } ?: 0).toString()
        // Integer division drops the last digit, so 125000 shows as formatted 12500; a null price
        // leaves the text empty.
        priceView.text = data.overallPackPriceRial?.let { CardUtils.formatPrice(it / 10) }.orEmpty()
    }
}
