/*
 * Shows the cart's discount on a payment screen for each cart update. The rial discount is divided
 * by 10 and rendered as a green spannable, with colors resolved through the fragment's context.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.widget.TextView
import androidx.core.content.ContextCompat
import ir.mimelin.android.R
import wishlist.CartResponse
import app.analytics.ViewUtils
import splitties.dimensions.dip
import splitties.dimensions.dp

class DiscountAmountTextApplier(
    private val view: TextView,
    private val fragment: PaymentFragment,
) : suspend (CartResponse?) -> Unit {

    override suspend fun invoke(value: CartResponse?) {
        // If the response, its cart or its price is null, the view keeps its old text. If only
        // discountRial is null, the text is set to null.
        value
            ?.cart?.price
            ?.let { price ->
                view.text = price.discountRial
                    ?.let {
                        (it / 10).toString()
                    }
                    ?.let {
                        ViewUtils.toColoredSpannable(
                            src = it,
                            spanColor = ContextCompat.getColor(fragment.requireContext(), R.color.green),
                            tagColor = ContextCompat.getColor(fragment.requireContext(), R.color.green),
                            tagSize = view.context.dip(12),
                            spamSize = view.context.dip(10),
                        )
                    }
            }
    }
}
