package app.ui.spacer

import app.ui.holder.BaseViewHolder
import listdata.model.items.ListItemData

/**
 * A *Height Spacer* for a single item, using a desired height.
 */
class HeightItemDelegate(ui: HeightView) : BaseViewHolder<HeightView>(ui) {

	override fun bind(data: ListItemData, position: Int) {
		// Each bind resizes the spacer to the height the item carries.
		ui.setHeight(data.height)
	}

}
