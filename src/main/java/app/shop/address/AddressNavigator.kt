/*
 * Exposes a channel through which AddressScreen destinations are sent.
 */
package app.shop.address

import kotlinx.coroutines.channels.Channel

interface AddressNavigator {
    val addressScreens: Channel<AddressScreen>
}
