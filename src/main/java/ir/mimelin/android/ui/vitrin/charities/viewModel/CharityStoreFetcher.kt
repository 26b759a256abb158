/*
 * Loads more details for one shop id through the view model's API manager, passing the Shop id
 * type by its enum name.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.shop.IdType

class CharityStoreFetcher(private val model: CharityViewModel, private val s: String) {
        suspend operator fun invoke() = CharityViewModel.apiManagerOf(model).getShopMoreInfo(
            type = IdType.Shop.name,
            id = s
        )
    }
