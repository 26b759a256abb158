package app.shop.list

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the shop search screen: the product type to search in (key "productType", as
 * ShopActivity sends it), "shop" when absent.
 */
class SearchNavArgs(val productType: String = "shop") : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("productType", productType) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchNavArgs {
            bundle.classLoader = SearchNavArgs::class.java.classLoader
            return SearchNavArgs(bundle.getString("productType") ?: "shop")
        }
    }
}
