/*
 * The required cart travels under "cart" as a Serializable; toBundle writes it and fromBundle
 * reads it back.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import ir.mimelin.android.data.model.api.shop.Cart

/**
 * Arguments of one store's cart screen: the cart (key "cart"), required.
 */
class InternetView(val cart: Cart) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("cart", cart) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InternetView {
            bundle.classLoader = InternetView::class.java.classLoader
            // A missing key fails here and a null or non-Cart value fails on the next line, both
            // with IllegalArgumentException.
            require(bundle.containsKey("cart")) { "Required argument \"cart\" is missing and does not have an android:defaultValue" }
            val cart = bundle.getSerializable("cart") as? Cart
                ?: throw IllegalArgumentException("Argument \"cart\" is marked as non-null but was passed a null value.")
            return InternetView(cart)
        }
    }
}
