/*
 * Declares how debit cards saved on the device are read, added, changed and removed; AppModule
 * binds it to a DebitCardRepository.
 */
package database

import ir.mimelin.android.data.database.repository.debitcard.DebitCard

/**
 * The saved debit cards on the device.
 */
interface DbHelper {

    fun getDebitCards(): List<DebitCard>

    /**
     * Filters the cards by whether the user owns the card.
     */
    fun getDebitCardsByOwner(ownsTheCard: Boolean): List<DebitCard>

    fun insertDebitCard(card: DebitCard)

    fun updateDebitCards(vararg card: DebitCard)

    fun deleteDebitCards(vararg card: DebitCard)

    fun deleteDebitCard(id: String)

    fun clearDebitCards()
}
