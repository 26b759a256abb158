/*
 * Address destinations: empty, viewing one address, or editing one with an isForEdit flag.
 */
package app.shop.address

import ir.mimelin.android.data.model.api.shop.address.Address

sealed interface AddressScreen {
    object Empty : AddressScreen
    
    class View2(val address: Address) : AddressScreen
    
    class Edit(val address: Address, val isForEdit: Boolean) : AddressScreen
}
