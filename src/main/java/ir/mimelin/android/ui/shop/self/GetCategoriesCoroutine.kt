/*
 * Loads shop categories through the view model's data manager.
 */
package ir.mimelin.android.ui.shop.self

import wishlist.ShopCategoriesResponse as CategoryResponse

internal class GetCategoriesCoroutine(
    private val model: ShopViewModel,
    private val first: String,
    private val second: String
) : suspend () -> CategoryResponse {
    override suspend fun invoke(): CategoryResponse {
        // Asks for page 0 with page size 1000, passing first as tagId and second as productType.
        return model.dataManager.getShopCategories(
            page = 0,
            pageSize = 1000,
            tagId = first,
            productType = second
        )
    }
}
