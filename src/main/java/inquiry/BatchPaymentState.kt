package inquiry

import billcart.BillCartResponse
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The bill cart (batch payment): whether the last add went through, and the cart itself.
 */
interface BatchPaymentState {
    val batchAddedState: MutableStateFlow<Boolean?>
    val batchPaymentState: MutableStateFlow<BillCartResponse?>
}
