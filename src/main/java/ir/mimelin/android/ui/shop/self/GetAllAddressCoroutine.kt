/*
 * Fetches all addresses from the view model's data manager when invoked and returns them
 * unchanged.
 */
package ir.mimelin.android.ui.shop.self

import address.AddressResponse

internal class GetAllAddressCoroutine(
    private val model: ShopViewModel
) : suspend () -> AddressResponse {
    override suspend fun invoke(): AddressResponse {
        return model.dataManager.getAddresses()
    }
}
