/*
 * Holder that creates a histories UI wired to the click callback, and on each bind hands that UI
 * the item's history strings.
 */
package app.shop.list

import android.content.Context
import app.ui.search.HistoriesUi
import app.ui.search.createHistoriesUi

class HistoryViewHolder(
    context: Context,
    onItemClickListener: (String) -> Unit
) :
    ShopViewHolder<HistoriesItem, HistoriesUi>(
        createHistoriesUi(
            context,
            onItemClickListener
        )
    ) {
    override fun bind(data: HistoriesItem) {
        ui.setHistories(data.histories)
    }
}
