/*
 * Each call returns a new MutableSharedFlow of product lists; with default settings it replays
 * nothing to late collectors.
 */
package ir.mimelin.android.ui.shop.self

import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.flow.MutableSharedFlow

private object EmptyProductFlowSupplier : () -> MutableSharedFlow<List<Product>> {
    override fun invoke(): MutableSharedFlow<List<Product>> = MutableSharedFlow()
}
