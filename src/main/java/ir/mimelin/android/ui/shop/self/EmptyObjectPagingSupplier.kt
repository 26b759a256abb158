/*
 * Each call returns a new MutableStateFlow holding empty PagingData of any item type.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow

private object EmptyObjectPagingSupplier : () -> MutableStateFlow<PagingData<Any>> {
    override fun invoke(): MutableStateFlow<PagingData<Any>> = MutableStateFlow(PagingData.empty<Any>())
}
