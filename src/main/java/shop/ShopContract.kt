package shop

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import settings.AppSettings
import shopapi.ShopInfo
import showcase.ShowcaseResponse
import wishlist.CartResponse

/**
 * What the shop shell and its showcase read from the shop view model.
 */
interface ShopContract {
    fun intents(): Channel<ShopIntent>

    /** Starts the one consumer of [intents]. */
    fun handleIntent()

    fun title(): StateFlow<String>

    fun messages(): Channel<String>

    fun appSettings(): AppSettings

    fun shopInfo(): StateFlow<ShopInfo?>

    fun categories(): StateFlow<List<ValueName>>

    fun showCase(): StateFlow<List<listdata.model.items.ListItemData>?>

    fun refreshShowCase()

    fun onCartUpdated(response: CartResponse)
}
