package app.shop.list

import ir.mimelin.android.data.model.api.shop.Store

/**
 * View type 1 makes ShopAdapter build a StoreViewHolder; a tapped store comes back as a
 * one-element list.
 */
class StoreItem(val store: List<Store>) : SearchUiEvent(1)
