/*
 * Builds a cart update request for one product and sends it through the view model's data manager,
 * returning the resulting cart response when invoked as a suspending function.
 */
package ir.mimelin.android.ui.shop.self

import ir.mimelin.android.data.model.api.shop.Product
import wishlist.CartResponse
import wishlist.ShopCartUpdateRequest as ShopCartRequest

internal class AddProductToCartCoroutine(
    private val product: Product?,
    private val fallbackId: String,
    private val flag: Boolean,
    private val note: String,
    private val attributes: ArrayList<Product.Attribute>,
    private val model: ShopViewModel
) : suspend () -> CartResponse {
    override suspend fun invoke(): CartResponse {
        // A null product makes the request use fallbackId instead.
        val productId = product?.id ?: fallbackId
        return model.dataManager.putShopCart(
            ShopCartRequest(
                id = productId,
                flag = flag,
                note = note,
                attributes = attributes
            )
        )
    }
}
