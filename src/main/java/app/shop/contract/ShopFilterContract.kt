package app.shop.contract

import catalog.ProductFilter
import gn.i0_2

/**
 * Filter screen state; both fields allow null values.
 */
interface ShopFilterContract : ShopContract {
    val priceRange: i0_2<Pair<Boolean, Boolean>?>
    val filterState: i0_2<ProductFilter.State?>
}
