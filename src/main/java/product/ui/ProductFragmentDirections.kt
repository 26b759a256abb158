package product.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Where the product screen leads, straight to the destination ids: a store's page, the
 * special-fields form, the specifications, the photos, or another product.
 */
class ProductFragmentDirections private constructor() {

    private data class Direction(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        fun actionProductFragmentToStoreFragment(productType: String, storeId: String, isFromCart: Boolean): NavDirections =
            Direction(R.id.storeFragment, Bundle().apply {
                putString("productType", productType)
                putString("storeId", storeId)
                putBoolean("isFromCart", isFromCart)
            })

        fun actionProductFragmentToSpecialFieldFragment(product: Product, productColor: String?, cartProductId: String?): NavDirections =
            Direction(R.id.specialFieldsFragment, Bundle().apply {
                putSerializable("product", product)
                putString("product_color", productColor)
                putString("cartProductId", cartProductId)
            })

        fun actionProductFragmentToProductSpecificationFragment(product: Product): NavDirections =
            Direction(R.id.productSpecificationFragment, Bundle().apply { putSerializable("product", product) })

        fun actionProductFragmentToProductsPhotosFragment(elements: Array<String>, position: Int): NavDirections =
            Direction(R.id.productsPhotosFragment, Bundle().apply {
                putStringArray("elements", elements)
                putInt("position", position)
            })

        fun actionProductFragmentSelf(isFromCart: Boolean, product: Product): NavDirections =
            Direction(R.id.productDetailFragment, Bundle().apply {
                putBoolean("isFromCart", isFromCart)
                putSerializable("product", product)
            })
    }
}
