/*
 * Posts a value to the wishlist under the product type through the view model's data manager.
 */
package ir.mimelin.android.ui.shop.self

import wishlist.WishlistAddResponse as WishlistResponse
import shop.WishlistType

internal class AddProductToWishListCoroutine(
    private val value: String?,
    private val model: ShopViewModel
) : suspend () -> WishlistResponse? {
    /**
     * A null value skips the call and returns null.
     */
    override suspend fun invoke(): WishlistResponse? = value?.let {
        model.dataManager.postWishlist(
            WishlistType.PRODUCT.title,
            it
        )
    }
}
