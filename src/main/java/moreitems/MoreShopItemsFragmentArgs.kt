package moreitems

import android.os.Bundle
import androidx.navigation.NavArgs
import ir.mimelin.android.data.model.api.shop.IdType

/**
 * Arguments of the tagged / filtered list of products or shops, under the keys its openers use:
 * tag, componentType (product, shop or relatedProducts), productType, primaryColor,
 * primaryDarkColor, idType, id (a category id that filters the list) and toolbarTitle.
 */
class MoreShopItemsFragmentArgs(
    val tag: String = "",
    val componentType: String = "",
    val productType: String = "shop",
    val primaryColor: String? = null,
    val primaryDarkColor: String? = null,
    val idType: IdType? = null,
    val id: String? = null,
    val toolbarTitle: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MoreShopItemsFragmentArgs {
            bundle.classLoader = MoreShopItemsFragmentArgs::class.java.classLoader
            return MoreShopItemsFragmentArgs(
                tag = bundle.getString("tag").orEmpty(),
                componentType = bundle.getString("componentType").orEmpty(),
                productType = bundle.getString("productType") ?: "shop",
                primaryColor = bundle.getString("primaryColor"),
                primaryDarkColor = bundle.getString("primaryDarkColor"),
                idType = bundle.getSerializable("idType") as? IdType,
                id = bundle.getString("id"),
                toolbarTitle = bundle.getString("toolbarTitle")
            )
        }
    }
}
