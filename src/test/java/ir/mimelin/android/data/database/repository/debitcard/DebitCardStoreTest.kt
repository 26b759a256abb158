package ir.mimelin.android.data.database.repository.debitcard

import db.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The saved debit cards that the card screens list, add, edit and delete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DebitCardStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun store() = DebitCardRepository(AppDatabase(context, "cards-test.db"))

    @Test
    fun savedCardsStaySavedAndAreEditedAndDeleted() {
        store().insertDebitCard(DebitCard("", "mellat", "6104330000000001", "Owner", "IR01", true))
        store().insertDebitCard(DebitCard("", "saman", "6219860000000002", "Friend", "", false))

        // A new store over the same database file still has both; each got an id.
        val saved = store().getDebitCards()
        assertEquals(setOf("6104330000000001", "6219860000000002"), saved.map { it.cardNumber }.toSet())
        assertEquals(listOf("6104330000000001"), store().getDebitCardsByOwner(true).map { it.cardNumber })
        assertEquals(listOf("6219860000000002"), store().getDebitCardsByOwner(false).map { it.cardNumber })

        // An edit built afresh (no id) stands for the saved card with its number.
        store().updateDebitCards(DebitCard("", "saman", "6219860000000002", "Friend Two", "", false))
        assertEquals("Friend Two", store().getDebitCardsByOwner(false).single().ownerName)

        store().deleteDebitCard(saved.first { it.cardNumber == "6104330000000001" }.id)
        assertEquals(listOf("6219860000000002"), store().getDebitCards().map { it.cardNumber })
        store().clearDebitCards()
        assertEquals(0, store().getDebitCards().size)
    }

    @Test
    fun bankComesFromTheCardNumbersFirstSixDigits() {
        assertEquals("mellat", DebitCard.findByCardNumber("6104331234567890").bankName)
        assertEquals("parsian", DebitCard.findByCardNumber("6391941234").bankName)
        assertNull(DebitCard.findByCardNumber("61043"))
        assertNull(DebitCard.findByCardNumber("1234561234567890"))
    }
}
