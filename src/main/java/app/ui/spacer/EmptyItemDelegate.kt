package app.ui.spacer

import emptyview.EmptyItemView
import app.ui.holder.BaseViewHolder
import listdata.model.items.ListItemData

/**
 * An *Empty Spacer* for a single item.
 */
class EmptyItemDelegate(ui: EmptyItemView) : BaseViewHolder<EmptyItemView>(ui) {

	/**
	 * Spacer items carry no content, so binding leaves the view unchanged.
	 */
	override fun bind(data: ListItemData, position: Int) {
		// nothing to bind here
	}

}
