/*
 * Each call returns a separate MutableStateFlow of String whose first value is an empty string.
 */
package ir.mimelin.android.ui.shop.self

import kotlinx.coroutines.flow.MutableStateFlow

private object EmptyTitleSupplier : () -> MutableStateFlow<String> {
    override fun invoke(): MutableStateFlow<String> = MutableStateFlow("")
}
