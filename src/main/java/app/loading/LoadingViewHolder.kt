package app.loading

import app.data.list.ListResponse
import app.ui.holder.BaseViewHolder

class LoadingViewHolder(ui: LoadingView) : BaseViewHolder<LoadingView>(ui) {
    /**
     * Loading rows show no item data, so binding does nothing.
     */
    override fun bind(data: ListResponse.Data.ListItemData, position: Int) {
    }
}
