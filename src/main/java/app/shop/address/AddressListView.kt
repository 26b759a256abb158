/*
 * Navigator2 contract with callbacks to show an address or open it for editing.
 */
package app.shop.address

import ir.mimelin.android.data.model.api.shop.address.Address
import ui.base.viewmodel.Navigator2

interface AddressListView : Navigator2 {
    fun showAddress(address: Address)
    fun showEditAddress(address: Address)
}
