package address

import common.RefundResponse
import ir.mimelin.android.data.model.api.shop.address.Address
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's saved addresses and the answer to the last delivery-info update.
 */
interface AddressContract {
    fun addresses(): StateFlow<ArrayList<Address>?>

    fun extraInfo(): StateFlow<RefundResponse?>
}
