/*
 * Works like the totals display but for fees. Each cart emission with fees shows the fee amount
 * divided by ten as spannable text and restyles the view.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import app.analytics.ViewUtils
import kotlinx.coroutines.flow.collect
import shop.ShopCartState
import app.theme.ColorResolver

suspend fun ShippingCostCoroutine(txt: TextView) {
    ShopCartState.getCartFlow().collect {
        // Emissions without fees leave the view untouched. A null fee amount sets null text.
        it?.data?.fees?.let { fees ->
            txt.text = fees.amount?.div(10)?.toString()?.let { amount -> ViewUtils.toSpannable(amount) }
            txt.textSize = 14f
            txt.setTextColor(
                ColorResolver.getColor(txt.context, 2131099822)
            )
        }
    }
}
