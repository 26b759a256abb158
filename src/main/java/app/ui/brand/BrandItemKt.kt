/*
 * Context shortcut that delegates to BrandItem.create with the given click callback.
 */
package app.ui.brand

import android.content.Context
import app.ui.shopitems.ShopItem

fun Context.createBrandItem(onItemClick: (ShopItem) -> Unit): BrandItem {
    return BrandItem.create(this, onItemClick)
}
