/*
 * Each call returns a new MutableStateFlow of elements that starts as an empty list, so callers
 * never share one flow.
 */
package ir.mimelin.android.ui.shop.self

import ir.mimelin.android.data.model.api.element.Element
import kotlinx.coroutines.flow.MutableStateFlow

private object EmptyElementListSupplier : () -> MutableStateFlow<List<Element>> {
    override fun invoke(): MutableStateFlow<List<Element>> = MutableStateFlow(emptyList<Element>())
}
