/*
 * Fetches charity-type products for one shop id through the view model's API manager as one large
 * first page.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import wishlist.ProductType

class StoreProductsFetcher(private val model: CharityViewModel, private val s: String) {
        /**
         * Asks for page 0 with a page size of 100, passing the product type as the fifth argument
         * by position, and sends the map form from getMapData.
         */
        suspend operator fun invoke() = CharityViewModel.apiManagerOf(model).getShopProducts(
            ProductsRequest(
                idType = IdType.Shop,
                id = s, page = 0, pageSize = 100, ProductType.CHARITY.type
            ).getMapData()
        )
    }
