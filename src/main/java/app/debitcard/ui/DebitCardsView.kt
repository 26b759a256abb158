/*
 * Defines the debit card screen, which receives cards to show and is told which row position was
 * tapped.
 */
package app.debitcard.ui

import app.payment.view2.PaymentView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard

interface DebitCardsView : PaymentView {

    fun showCards(cards: List<DebitCard>)

    fun onCardSelected(position: Int)

}
