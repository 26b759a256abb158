package addcard

import app.payment.view2.PaymentView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * The add/edit card screen as its presenter sees it: told when a card is saved or deleted, and
 * given the account holder's name for the user's own card.
 */
interface AddCardContract : PaymentView {
    fun hideKeyboard()
    fun onDebitCardSubmitted(debitCard: DebitCard)
    fun onDebitCardDeleted(card: DebitCard)
    fun onDataCleared()
    fun onCardHolderName(name: String?)
}
