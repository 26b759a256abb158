/*
 * Opens the SQLite file named by the caller at schema VERSION. Creating the database runs the
 * debit card table's CREATE statement, and so does an upgrade.
 */
package db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import ir.mimelin.android.data.database.repository.debitcard.DebitCardRepository

/**
 * The app's SQLite database file; it holds the saved debit cards.
 */
class AppDatabase(context: Context, name: String) : SQLiteOpenHelper(context, name, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(DebitCardRepository.CREATE_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL(DebitCardRepository.CREATE_TABLE)
    }

    companion object {
        /**
         * Raising VERSION makes SQLiteOpenHelper call onUpgrade on existing files.
         */
        const val VERSION = 1
    }
}
