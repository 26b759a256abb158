/*
 * Shows the cart's item price for each cart update, either as a fixed label or as a spannable in
 * the main text color.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import wishlist.CartResponse
import app.analytics.ViewUtils
import splitties.dimensions.dip

class ItemPriceTextApplier(
    private val view: TextView,
    private val fragment: PaymentFragment,
) : suspend (CartResponse?) -> Unit {

    override suspend fun invoke(value: CartResponse?) {
        value
            ?.cart?.itemPrice
            ?.let {
                // A price of exactly 0 gets a fixed label instead of a number, and a null price
                // clears the text. Otherwise the rial value is integer-divided by 10, so 125005
                // becomes "12500" before coloring.
                view.text = if (it.priceRial == 0L) "رایگان"
                else it.priceRial?.let { rial ->
                    ViewUtils.toColoredSpannable(
                        src = (rial / 10).toString(),
                        spanColor = ContextCompat.getColor(fragment.requireContext(), R.color.text_main),
                        tagColor = ContextCompat.getColor(fragment.requireContext(), R.color.text_main),
                        tagSize = view.context.dip(12),
                        spamSize = view.context.dip(10),
                    )
                }
            }
    }
}
