package app.shop.address

import fn.f_2

/**
 * Exposes the address screens to navigate to as AddressScreen values.
 */
interface AddressNavigator {
    val addressScreens: f_2<AddressScreen>
}
