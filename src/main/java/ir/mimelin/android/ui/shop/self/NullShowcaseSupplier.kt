/*
 * Each call returns a new MutableStateFlow of nullable Subcategory that starts at null.
 */
package ir.mimelin.android.ui.shop.self

import kotlinx.coroutines.flow.MutableStateFlow
import wishlist.Subcategory

private object NullShowcaseSupplier : () -> MutableStateFlow<Subcategory?> {
    override fun invoke(): MutableStateFlow<Subcategory?> = MutableStateFlow(null as Subcategory?)
}
