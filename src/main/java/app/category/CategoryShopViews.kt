/*
 * Makes and binds the shop's category row. The factory wraps a SectionRowUi for the given product
 * type together with the click callback. On every bind, the view holder gives the row the item's
 * label and a new TileAdapter over its categories, which hands taps to that callback.
 */
package app.category

import android.content.Context
import app.showcase.SectionRowUi
import app.showcase.TileAdapter
import app.ui.holder.BaseViewHolder
import listdata.model.items.ListItemData
import splitties.views.dsl.core.Ui
import wishlist.Category
import wishlist.ProductType

/**
 * The shop's category row: the categories' titles; a tap opens the category.
 */
class CategoryShopUi(val row: SectionRowUi, val onCategoryClick: (Category) -> Unit) : Ui by row

object CategoryShopViewFactory {
    fun create(context: Context, productType: ProductType, onCategoryClick: (Category) -> Unit): CategoryShopUi =
        CategoryShopUi(SectionRowUi(context, productType), onCategoryClick)
}

class CategoryShopViewHolder(ui: CategoryShopUi) : BaseViewHolder<CategoryShopUi>(ui) {
    override fun bind(data: ListItemData, position: Int) {
        // The label's text and icon are passed as null when there is no label, and a null category
        // list becomes an empty adapter. The second lambda returns null for every category.
        ui.row.show(
            data.label?.text, data.label?.iconRes,
            TileAdapter(data.categories.orEmpty(), { it.title }, { null }, onClick = ui.onCategoryClick),
            null
        )
    }
}
