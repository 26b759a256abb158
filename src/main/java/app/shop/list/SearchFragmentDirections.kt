package app.shop.list

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Where the shop search opens a result: a product's screen (arguments isFromCart, product) or a
 * store's page (productType, storeId, isFromCart, the arguments ShopActivity gives storeFragment).
 * Each goes straight to the destination id.
 */
class SearchFragmentDirections private constructor() {

    private data class ToProduct(val isFromCart: Boolean, val product: Product) : NavDirections {
        override val actionId: Int = R.id.productDetailFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("isFromCart", isFromCart)
                putSerializable("product", product)
            }
    }

    private data class ToStore(
        val productType: String,
        val storeId: String,
        val isFromCart: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.storeFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("productType", productType)
                putString("storeId", storeId)
                putBoolean("isFromCart", isFromCart)
            }
    }

    companion object {
        fun actionSearchFragmentToProduct(isFromCart: Boolean, product: Product): NavDirections =
            ToProduct(isFromCart, product)

        fun actionSearchFragmentToStore(productType: String, storeId: String, isFromCart: Boolean): NavDirections =
            ToStore(productType, storeId, isFromCart)
    }
}
