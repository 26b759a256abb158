package app.shop.contract

import category.CategoryResponse
import fn.f_2
import gn.i0_2
import ui.base.viewmodel.Navigator2
import ui.base.viewmodel.ViewModelContract

/**
 * Base contract shared by every shop screen; subtypes add their own state on top.
 */
interface ShopContract : ViewModelContract<Navigator2> {

    // State
    val categoryTree: i0_2<List<CategoryResponse.Data.ListItemData>>

    // Events
    val navigationEvents: f_2<ShopRoute>
}
