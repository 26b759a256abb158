/*
 * Result of loading contacts: either the loaded contact entries or a message, by resource or text.
 */
package app.contact.select

import androidx.annotation.StringRes

interface ContactListState {
    class ContactListLoaded(val contactListState: List<ContactState.Data>) : ContactListState
    class ContactMessage(@StringRes val messageRes:Int? = null,val message:String? = null) :ContactListState
}
