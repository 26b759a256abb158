/*
 * Two private NavDirections wrap the tagged list's exits, and the companion's two factories are
 * the only way to build them. Each uses a destination id as its actionId, so navigating goes
 * straight to the product or shop screen with the bundle keys that screen reads.
 */
package moreitems

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Where the tagged list opens an item: a product's screen (isFromCart, product) or a shop's page
 * (productType, storeId, isFromCart), straight to the destination ids.
 */
class MoreShopItemsFragmentDirections private constructor() {

    private data class ToProduct(val isFromCart: Boolean, val product: Product) : NavDirections {
        override val actionId: Int = R.id.productDetailFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isFromCart", isFromCart)
                putSerializable("product", product)
            }
    }

    private data class ToShop(val productType: String, val storeId: String, val isFromCart: Boolean) : NavDirections {
        override val actionId: Int = R.id.storeFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("productType", productType)
                putString("storeId", storeId)
                putBoolean("isFromCart", isFromCart)
            }
    }

    companion object {
        fun actionMoreShopItemsFragmentToProductFragment(isFromCart: Boolean, product: Product): NavDirections =
            ToProduct(isFromCart, product)

        fun actionMoreShopItemsFragmentToShopFragment(productType: String, storeId: String, isFromCart: Boolean): NavDirections =
            ToShop(productType, storeId, isFromCart)
    }
}
