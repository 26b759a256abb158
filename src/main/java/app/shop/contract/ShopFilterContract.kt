/*
 * Filter screen state: a nullable pair of price-range flags and the nullable current filter.
 */
package app.shop.contract

import catalog.ProductFilter
import kotlinx.coroutines.flow.StateFlow

interface ShopFilterContract : ShopContract {
    val priceRange: StateFlow<Pair<Boolean, Boolean>?>
    val filterState: StateFlow<ProductFilter.State?>
}
