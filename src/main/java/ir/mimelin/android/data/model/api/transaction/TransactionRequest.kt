package ir.mimelin.android.data.model.api.transaction

import model.ApiModel

/**
 * A payment the user is about to make; the payment screens show its [getTitle], which each kind of
 * request may give.
 */
open class TransactionRequest : ApiModel() {

    open fun getTitle(): String = ""
}
