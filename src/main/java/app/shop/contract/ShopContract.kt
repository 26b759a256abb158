/*
 * Base shop view-model contract: the category tree as observable state, and ShopRoute navigation
 * requests sent on a channel, each received once.
 */
package app.shop.contract

import category.CategoryResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.StateFlow
import ui.base.viewmodel.Navigator2
import ui.base.viewmodel.ViewModelContract

interface ShopContract : ViewModelContract<Navigator2> {

    // State
    val categoryTree: StateFlow<List<CategoryResponse.Data.ListItemData>>

    // Events
    val navigationEvents: Channel<ShopRoute>
}
