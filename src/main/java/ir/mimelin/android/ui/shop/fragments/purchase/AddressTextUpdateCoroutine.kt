/*
 * Fills the cart's delivery address line. The view is shown only when some cart needs delivery.
 * When a delivery object is present, the view gets a formatted sentence around the full address
 * and is restyled.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.view.View
import android.widget.TextView
import app.analytics.FontUtils
import app.analytics.ViewUtils
import app.analytics.setVisible
import app.theme.ColorResolver
import wishlist.CartResponse

fun AddressTextUpdateCoroutine(txtAddress: TextView, cart: CartResponse?) {
    // A null cart, data or carts list, or no cart with hasDelivery true, hides the view.
    txtAddress.setVisible(cart?.data?.carts?.any { it.hasDelivery == true } == true)
    // Without a delivery object, the text and style stay as they were. A null fullAddress leaves
    // an empty gap in the sentence.
    cart?.data?.delivery?.let { delivery ->
        txtAddress.text = String.format("%s %s %s", "این سفارش به آدرس ", delivery.address?.fullAddress ?: "", " ارسال می\u200cگردد.")
        txtAddress.setTextColor(ColorResolver.getColor(txtAddress.context, 2131099822))
        txtAddress.textSize = 12.0f
        txtAddress.typeface = FontUtils.regular(txtAddress.context)
        txtAddress.textAlignment = View.TEXT_ALIGNMENT_VIEW_START

        ViewUtils.adjustLayout(txtAddress)
    }
}
