/*
 * Each call returns a new MutableStateFlow of nullable RefundResponse whose starting value is
 * null.
 */
package ir.mimelin.android.ui.shop.self

import kotlinx.coroutines.flow.MutableStateFlow
import common.RefundResponse

private object NullStateFlowSupplier : () -> MutableStateFlow<RefundResponse?> {
    override fun invoke(): MutableStateFlow<RefundResponse?> = MutableStateFlow(null as RefundResponse?)
}
