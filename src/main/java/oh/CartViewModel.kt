package oh

import app.shop.address.AddressScreen
import insurancecommon.Province
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow

/**
 * What the address form asks of its view model: the screen events it sends (Empty to load the
 * provinces, Edit to save an address) and the provinces with their cities.
 */
interface CartViewModel {
    val events: Channel<AddressScreen>
    val provinces: StateFlow<List<Province>>
}
