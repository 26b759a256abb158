/*
 * Runs two content resolver queries. The first maps each contact id to a given name and a family
 * name from its structured-name rows. The second groups phone rows by contact id. Contacts are
 * then built from the phone groups. All work runs on one background thread, and the callback runs
 * on that thread too. One shared instance is built lazily from the context that Base.get()
 * returns.
 */
package phonebook

import android.content.Context
import android.provider.ContactsContract
import ir.mimelin.android.Base
import java.util.concurrent.Executors

/**
 * Reads the phone book (READ_CONTACTS must be granted) off the main thread and hands back one
 * entry per contact with all of its numbers.
 */
class ContactsHelper private constructor(private val context: Context) {

    /**
     * Names are null when a contact has no structured-name row. Phones contain only digits and
     * '+', with no repeats.
     */
    data class Contact(
        val id: Long,
        val firstName: String?,
        val lastName: String?,
        val phones: List<String>
    )

    /**
     * A single thread runs overlapping loadContacts calls one after another, in the order they
     * were made.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * The callback is invoked on the executor thread, not the main thread, so callers must switch
     * threads before touching views.
     */
    fun loadContacts(callback: (List<Contact>) -> Unit) {
        executor.execute { callback(readContacts()) }
    }

    private fun readContacts(): List<Contact> {
        val names = HashMap<Long, Pair<String?, String?>>()
        context.contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME
            ),
            ContactsContract.Data.MIMETYPE + " = ?",
            arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE),
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // The indexes follow the projection order: 0 is the id, 1 the given name, 2 the
                // family name and 3 the display name.
                val id = cursor.getLong(0)
                // Falls back to the display name when the given name is null. If a contact has
                // several name rows, the last one read wins.
                val given = cursor.getString(1) ?: cursor.getString(3)
                names[id] = given to cursor.getString(2)
            }
        }
        // A LinkedHashMap keeps contacts in the order their first phone row appears.
        val phones = LinkedHashMap<Long, MutableList<String>>()
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER),
            null,
            null,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Null numbers are skipped. Everything except digits and '+' is removed, so "+1
                // (555) 010-0000" becomes "+15550100000".
                val number = cursor.getString(1) ?: continue
                phones.getOrPut(cursor.getLong(0)) { ArrayList() }
                    .add(number.filter { it.isDigit() || it == '+' })
            }
        }
        // Contacts with no phone row are left out even when they have a name. distinct removes
        // numbers that became equal after stripping.
        return phones.map { (id, numbers) ->
            Contact(id, names[id]?.first, names[id]?.second, numbers.distinct())
        }
    }

    companion object {
        @Volatile
        private var instance: ContactsHelper? = null

        fun getInstance(): ContactsHelper =
            instance ?: synchronized(this) {
                instance ?: ContactsHelper(Base.get()).also { instance = it }
            }
    }
}
