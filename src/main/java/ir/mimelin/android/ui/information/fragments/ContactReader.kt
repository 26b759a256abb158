package ir.mimelin.android.ui.information.fragments

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import phonenumber.PhoneNumber

/**
 * Reads the number and display name of the phone row a contact picker returned, or null when the
 * result has no readable row.
 */
fun Fragment.readPhoneNumber(intent: Intent): PhoneNumber? = requireContext().readPhoneNumber(intent)

fun Context.readPhoneNumber(intent: Intent): PhoneNumber? {
    val uri = intent.data ?: return null
    val projection = arrayOf(
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
    )
    return contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
        if (!cursor.moveToFirst()) return@use null
        val number = cursor.getString(0) ?: return@use null
        // Spaces and dashes of the stored form are dropped; a +98 prefix becomes the local 0.
        val digits = number.filter { it.isDigit() || it == '+' }.replace("+98", "0")
        PhoneNumber(number = digits, name = cursor.getString(1) ?: "")
    }
}
