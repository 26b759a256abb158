package wishlist

import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.flow.SharedFlow

/**
 * The user's wish list as the wish-list screen reads it.
 */
interface WishListContract {
    fun wishList(): SharedFlow<List<Product>>
}
