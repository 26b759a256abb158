/*
 * Fetches the first page of charity-type products for one shop id through the view model's API
 * manager.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.ProductsRequest
import wishlist.ProductType

class CharityProductsFetcher(private val model: CharityViewModel, private val s: String) {
        /**
         * Asks for page 0 with a page size of five; getMapData turns the request into the map form
         * that getShopProducts takes.
         */
        suspend operator fun invoke() = CharityViewModel.apiManagerOf(model).getShopProducts(
            ProductsRequest(
                idType = IdType.Shop, id = s,
                page = 0, pageSize = 5, productType = ProductType.CHARITY.type
            ).getMapData()
        )
    }
