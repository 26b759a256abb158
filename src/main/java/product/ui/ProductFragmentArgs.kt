package product.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import ir.mimelin.android.data.model.api.shop.Product

/**
 * Arguments of the product screen: whether it was opened from the cart (isFromCart) and the
 * product (product, required).
 */
class ProductFragmentArgs(val isFromCart: Boolean = false, val product: Product) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putBoolean("isFromCart", isFromCart)
        putSerializable("product", product)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductFragmentArgs {
            bundle.classLoader = ProductFragmentArgs::class.java.classLoader
            val product = bundle.getSerializable("product") as? Product
                ?: throw IllegalArgumentException("Required argument \"product\" is missing or null.")
            return ProductFragmentArgs(bundle.getBoolean("isFromCart", false), product)
        }
    }
}
