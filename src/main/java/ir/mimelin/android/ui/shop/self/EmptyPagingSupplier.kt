/*
 * Each call returns a new MutableStateFlow of ProductItem PagingData that holds empty paging data
 * until a new value is emitted.
 */
package ir.mimelin.android.ui.shop.self

import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow
import app.shop.list.ProductItem

private object EmptyPagingSupplier : () -> MutableStateFlow<PagingData<ProductItem>> {
    override fun invoke(): MutableStateFlow<PagingData<ProductItem>> = MutableStateFlow(PagingData.empty<ProductItem>())
}
