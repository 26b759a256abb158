/*
 * Shop list holder that builds a shop-type categories UI with the click callback once. On each
 * bind it replaces that UI's categories with the item's list.
 */
package app.shop.list

import android.content.Context
import app.ui.category.CategoriesUi
import app.ui.search.createCategoriesUi
import wishlist.Category
import wishlist.ProductType

class CategoriesViewHolder(
    context: Context,
    onItemClickListener: (Category) -> Unit
) :
    ShopViewHolder<CategoriesItem, CategoriesUi>(
        createCategoriesUi(
            context,
            ProductType.SHOP,
            onItemClickListener
        )
    ) {
    override fun bind(data: CategoriesItem) {
        ui.setCategories(data.categories)
    }
}
