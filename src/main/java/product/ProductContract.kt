package product

import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.flow.StateFlow

/**
 * The product shown on the product page and its related products.
 */
interface ProductContract {
    fun productFlow(): StateFlow<Product>

    fun relatedProducts(): StateFlow<List<Product>?>
}
