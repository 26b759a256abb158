/*
 * Suspends while collecting the shared cart flow. On each emission that carries totals, it shows
 * the total amount divided by ten as spannable text and restyles the view.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import app.analytics.ViewUtils
import kotlinx.coroutines.flow.collect
import shop.ShopCartState
import app.theme.ColorResolver

suspend fun DeliveryPriceCoroutine(discountAmount: TextView) {
    ShopCartState.getCartFlow().collect {
        // Emissions without totals change nothing. A null amount sets the text to null.
        it?.data?.totals?.let { totals ->
            discountAmount.text = totals.amount?.div(10)?.toString()?.let { amount -> ViewUtils.toSpannable(amount) }
            discountAmount.textSize = 14f
            discountAmount.setTextColor(
                ColorResolver.getColor(discountAmount.context, 2131099822)
            )
        }
    }
}
