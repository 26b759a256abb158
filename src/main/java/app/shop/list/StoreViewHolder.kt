package app.shop.list

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Store

/**
 * The stores row of the shop search: the first store of the item; a tap passes it to
 * [onItemClick].
 */
class StoreViewHolder(
    context: Context,
    onItemClick: (Store) -> Unit
) : ShopViewHolder<StoreItem, ShopRowUi>(ShopRowUi(context)) {
    private var store: Store? = null

    init {
        ui.root.setOnClickListener { store?.let(onItemClick) }
    }

    override fun bind(data: StoreItem) {
        store = data.store.firstOrNull()
        ui.show(store?.icon, store?.title ?: store?.storeName, store?.persianCategory)
    }
}
