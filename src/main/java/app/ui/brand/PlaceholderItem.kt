package app.ui.brand

import app.ui.list.ListItemView
import app.ui.shopitems.ShopItem

/**
 * List item type bound to ShopItem.Placeholder entries.
 */
interface PlaceholderItem : ListItemView<ShopItem.Placeholder>
