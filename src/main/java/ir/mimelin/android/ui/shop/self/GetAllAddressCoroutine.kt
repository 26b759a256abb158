package ir.mimelin.android.ui.shop.self

import address.AddressesResponse

internal class GetAllAddressCoroutine(
    private val model: ShopViewModel
) : suspend () -> AddressesResponse {
    override suspend fun invoke(): AddressesResponse {
        // Any failure while fetching addresses propagates to whoever runs this block.
        return model.dataManager.getAddresses()
    }
}
