package app.binding

import android.widget.TextView
import splitties.views.dsl.core.Ui

/**
 * Interface for a view that displays a phone number.
 */
interface PhoneNumberView : Ui {

    // Abstract property for the TextView that displays the phone number
    val phoneTextView: TextView


    // Method to set the phone number text in the phoneTextView
    fun setPhoneNumber(phoneNumber: String) {
        // Implementers only supply phoneTextView; this default writes the text straight into it.
        phoneTextView.text = phoneNumber
    }
}
