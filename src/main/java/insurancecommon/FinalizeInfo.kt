package insurancecommon

import java.io.Serializable

/**
 * The invoice of a car insurance purchase, shown before payment.
 */
class FinalizeInfo : Serializable
