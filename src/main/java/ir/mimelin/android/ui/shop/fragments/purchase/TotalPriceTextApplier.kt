/*
 * Renders the cart's total price, divided by 10, as a spannable in the main text color at 14sp.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import app.theme.ColorResolver
import ir.mimelin.android.R
import wishlist.CartResponse
import app.analytics.ViewUtils

class TotalPriceTextApplier(
    private val view: TextView,
) : suspend (CartResponse?) -> Unit {

    override suspend fun invoke(value: CartResponse?) {
        value
            ?.cart?.price
            ?.let { price ->
                view.text = price.totalRial?.let {
                    ViewUtils.toSpannable((it / 10).toString())
                }
                // Size and color are applied whenever the price is present, even when a null
                // totalRial has just cleared the text.
                view.textSize = 14f
                view.setTextColor(ColorResolver.getColor(view.context, R.color.text_main))
            }
    }
}
