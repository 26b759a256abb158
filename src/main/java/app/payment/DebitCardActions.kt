package app.payment

import gn.i0_2
import gn.y_2
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.information.InformationData
import payment.PendingPayment
import paymentresult.PaymentResult

/**
 * Extends CardView2 with debit card data and with the state for information and payment results.
 */
interface DebitCardActions : CardView2 {
    val debitCards: i0_2<List<DebitCard>>
    fun reload()
    fun clear()
    val pendingItems: y_2<Pair<String, ArrayList<PendingPayment.Item>>>
    fun delete(deleteId: String)
    /**
     * Nullable, so observers must handle the case where no information is present.
     */
    val information: i0_2<InformationData?>
    val paymentResult: i0_2<PaymentResult.Outcome>
}
