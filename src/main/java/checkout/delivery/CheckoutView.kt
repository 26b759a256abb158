/*
 * Contract for the checkout delivery screen: callers push delivery times, prices, addresses,
 * method, phone, recipient name and coupon result into it, and register back, address and
 * coupon-text callbacks.
 */
package checkout.delivery

import addresslist.AddressListView
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.address.Address
import splitties.views.dsl.core.Ui

interface CheckoutView : Ui {

    /**
     * Each callback receives the list view the action came from and the affected address.
     */
    fun setAddressSelectionListeners(
        onEdit: (AddressListView, Address) -> Unit,
        onDelete: (AddressListView, Address) -> Unit
    )

    fun setBackAction(action: () -> Unit)
    fun showMaxDeliveryTimes(maxPostalDelivery: String, maxCourierDelivery: String)
    fun showDeliveryPeriod(deliveryPeriod: String)
    fun showDeliveryPrices(postalPrice: Long, courierPrice: Long)
    fun showAddresses(addresses: List<Address>)
    fun showDeliveryMethod(deliveryMethod: Cart.Delivery.Method)
    fun setPhone(phone: String)

    fun setCouponSectionVisible(visibility: Boolean)
    fun setOnCouponTextChanged(listener: (String) -> Unit)
    fun showCouponResult(isValidCoupon: Boolean)

    fun setRecipientName(name: String)
}
