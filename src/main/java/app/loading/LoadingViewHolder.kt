/*
 * List holder that wraps a loading view; binding changes nothing for any data or position.
 */
package app.loading

import app.ui.holder.BaseViewHolder
import listdata.model.items.ListItemData

class LoadingViewHolder(ui: LoadingView) : BaseViewHolder<LoadingView>(ui) {
    override fun bind(data: ListItemData, position: Int) {
    }
}
