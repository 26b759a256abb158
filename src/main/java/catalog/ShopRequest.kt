package catalog

import java.io.Serializable

/**
 * A request made to a shop, which the request and request-detail routes open.
 */
class ShopRequest : Serializable {
    /** The recurrent payment the request is about. */
    var id: String? = null

    /** Whether the wallet credit covers one period, and whether it was still being read. */
    var isEnoughCredit: Boolean = false
    var isCreditLoading: Boolean = false

    /** Days between two payments. */
    var intervalInDay: Int = 0

    /** The amount of one payment, in rials. */
    var amount: Int = 0
}
