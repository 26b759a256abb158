/*
 * DebitCard objects are mapped to ContentValues for writes and back from a Cursor for reads,
 * through the app database's writable and readable handles. Only insert stamps created_at, which
 * is the sort key of every query. Updates match on id, or on card number when the card has no id.
 */
package ir.mimelin.android.data.database.repository.debitcard

import android.content.ContentValues
import android.database.Cursor
import database.DbHelper
import db.AppDatabase
import java.util.UUID

/**
 * The saved debit cards in [database], table `debit_cards`. Every value goes to SQLite as a
 * parameter. A card inserted with no id gets a new one; cards are listed newest first.
 */
class DebitCardRepository(private val database: AppDatabase) : DbHelper {

    override fun getDebitCards(): List<DebitCard> =
        query(null, null)

    /**
     * SQLite stores the flag as 1 or 0, so the boolean becomes that string for the bound argument.
     */
    override fun getDebitCardsByOwner(ownsTheCard: Boolean): List<DebitCard> =
        query("$OWNS_THE_CARD = ?", arrayOf(if (ownsTheCard) "1" else "0"))

    override fun insertDebitCard(card: DebitCard) {
        // The new id is written back into the caller's card, so after the insert the card holds
        // the key it was saved under.
        if (card.id.isNullOrEmpty()) card.id = UUID.randomUUID().toString()
        // insertOrThrow throws on a failed insert, such as a second card with the same id breaking
        // the primary key, instead of returning -1.
        database.writableDatabase.insertOrThrow(TABLE, null, values(card).apply {
            // created_at is set only here, because values() leaves it out, so updates keep a
            // card's original place in the newest-first order.
            put(CREATED_AT, System.currentTimeMillis())
        })
    }

    override fun updateDebitCards(vararg card: DebitCard) {
        val db = database.writableDatabase
        card.forEach {
            // An edited card built afresh carries no id; it then stands for the saved card with
            // its number.
            if (it.id.isNullOrEmpty()) {
                // The id column is removed so the update doesn't write a null or empty id over the
                // stored key. Every row with that card number is changed.
                val values = values(it).apply { remove(ID) }
                db.update(TABLE, values, "$CARD_NUMBER = ?", arrayOf(it.cardNumber))
            } else {
                db.update(TABLE, values(it), "$ID = ?", arrayOf(it.id))
            }
        }
    }

    override fun deleteDebitCards(vararg card: DebitCard) {
        card.forEach { deleteDebitCard(it.id) }
    }

    override fun deleteDebitCard(id: String) {
        database.writableDatabase.delete(TABLE, "$ID = ?", arrayOf(id))
    }

    override fun clearDebitCards() {
        database.writableDatabase.delete(TABLE, null, null)
    }

    private fun query(selection: String?, args: Array<String>?): List<DebitCard> {
        val cards = ArrayList<DebitCard>()
        database.readableDatabase.query(TABLE, null, selection, args, null, null, "$CREATED_AT DESC").use { c ->
            while (c.moveToNext()) cards.add(card(c))
        }
        return cards
    }

    private fun values(card: DebitCard) = ContentValues().apply {
        put(ID, card.id)
        put(BANK_NAME, card.bankName)
        put(PERSIAN_NAME, card.persianName)
        put(CARD_NUMBER, card.cardNumber)
        put(OWNER_NAME, card.ownerName)
        put(EXP_YEAR, card.expYear)
        put(EXP_MONTH, card.expMonth)
        put(IBAN, card.iban)
        put(OWNS_THE_CARD, if (card.isOwnsTheCard) 1 else 0)
    }

    private fun card(c: Cursor) = DebitCard().apply {
        // getColumnIndexOrThrow throws when a column is missing, so these names must match the
        // columns in CREATE_TABLE.
        id = c.getString(c.getColumnIndexOrThrow(ID))
        bankName = c.getString(c.getColumnIndexOrThrow(BANK_NAME))
        persianName = c.getString(c.getColumnIndexOrThrow(PERSIAN_NAME))
        cardNumber = c.getString(c.getColumnIndexOrThrow(CARD_NUMBER))
        ownerName = c.getString(c.getColumnIndexOrThrow(OWNER_NAME))
        expYear = c.getString(c.getColumnIndexOrThrow(EXP_YEAR))
        expMonth = c.getString(c.getColumnIndexOrThrow(EXP_MONTH))
        iban = c.getString(c.getColumnIndexOrThrow(IBAN))
        // Any stored value other than 1 reads as not owned.
        isOwnsTheCard = c.getInt(c.getColumnIndexOrThrow(OWNS_THE_CARD)) == 1
    }

    companion object {
        const val TABLE = "debit_cards"
        private const val ID = "id"
        private const val BANK_NAME = "bank_name"
        private const val PERSIAN_NAME = "persian_name"
        private const val CARD_NUMBER = "card_number"
        private const val OWNER_NAME = "owner_name"
        private const val EXP_YEAR = "exp_year"
        private const val EXP_MONTH = "exp_month"
        private const val IBAN = "iban"
        private const val OWNS_THE_CARD = "owns_the_card"
        private const val CREATED_AT = "created_at"

        /**
         * created_at defaults to 0, so a row written without it sorts after every stamped card.
         */
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS $TABLE (" +
            "$ID TEXT PRIMARY KEY NOT NULL, $BANK_NAME TEXT, $PERSIAN_NAME TEXT, $CARD_NUMBER TEXT NOT NULL, " +
            "$OWNER_NAME TEXT, $EXP_YEAR TEXT, $EXP_MONTH TEXT, $IBAN TEXT, " +
            "$OWNS_THE_CARD INTEGER NOT NULL DEFAULT 0, $CREATED_AT INTEGER NOT NULL DEFAULT 0)"
    }
}
