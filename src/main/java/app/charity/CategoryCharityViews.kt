/*
 * Makes and binds the category row of the charity showcase. It works like the shop's row, but the
 * product type is always CHARITY and the row's root is given margin layout params when it is made.
 * The view holder builds a new TileAdapter over the item's categories on every bind and sends taps
 * to the stored callback.
 */
package app.charity

import android.content.Context
import android.view.ViewGroup
import app.showcase.SectionRowUi
import app.showcase.TileAdapter
import app.ui.holder.BaseViewHolder
import listdata.model.items.ListItemData
import splitties.views.dsl.core.Ui
import wishlist.Category
import wishlist.ProductType

/**
 * The charity showcase's category row; its root carries margin layout params for the list to
 * adjust.
 */
class CategoryCharityUi(val row: SectionRowUi, val onCategoryClick: (Category) -> Unit) : Ui by row

object CategoryCharityViewFactory {
    fun create(context: Context, onCategoryClick: (Category) -> Unit): CategoryCharityUi {
        val row = SectionRowUi(context, ProductType.CHARITY)
        // Full width and wrapped height, as MarginLayoutParams so the list holding the row can set
        // its margins later.
        row.root.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return CategoryCharityUi(row, onCategoryClick)
    }
}

class CategoryCharityViewHolder(ui: CategoryCharityUi) : BaseViewHolder<CategoryCharityUi>(ui) {
    override fun bind(data: ListItemData, position: Int) {
        // A missing label passes null text and icon, and a null category list gives an empty
        // adapter.
        ui.row.show(
            data.label?.text, data.label?.iconRes,
            TileAdapter(data.categories.orEmpty(), { it.title }, { null }, onClick = ui.onCategoryClick),
            null
        )
    }
}
