/*
 * Declares the debit card presenter operations: saving a card, either as new or as an edit, and
 * deleting one.
 */
package app.debitcard.mvp

import addcard.AddCardContract
import app.payment.view.PaymentView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

interface DebitCardContract<V : AddCardContract> : PaymentView<V> {
    fun submitDebitCard(debitCard: DebitCard, isEditMode: Boolean)
    fun deleteDebitCard(card: DebitCard?)
}
