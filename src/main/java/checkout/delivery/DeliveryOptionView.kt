/*
 * Contract for one selectable delivery option row, covering price, an optional hour choice, extra
 * info text and a selection-change callback.
 */
package checkout.delivery

import androidx.annotation.DrawableRes
import splitties.views.dsl.core.Ui

interface DeliveryOptionView : Ui {
    fun bindItem(title: String, price: Int, @DrawableRes icon: Int)
    fun selectHour(value: String?)
    fun setPrice(price: Long)
    var isSelected: Boolean
    fun setChangeListener(listener: ((Boolean) -> Unit)?)
    fun getSelectedHour(): String?
    fun setDeliveryInfo(deliveryExtraInfo: String?)
}
