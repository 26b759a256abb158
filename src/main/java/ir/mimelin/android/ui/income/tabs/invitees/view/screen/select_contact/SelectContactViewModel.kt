/*
 * Backs a contact-picker screen for sending invites: it loads the phone's contacts after a
 * permission request, flags numbers the server already counts as invited, filters the list as the
 * user types, and submits the chosen numbers. Every flow runs inside Orbit intents that either
 * reduce SelectContactViewState or post ContactListState side effects. The private contacts list
 * is the shared master copy. getContacts fills it, getPreRegisterContacts edits its items in place
 * and appends to it, and search, selection and confirm read from it. Search, selection and name
 * lookup on confirm therefore only see what getContacts has loaded.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view.screen.select_contact

import android.Manifest
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contact.select.ButtonState
import app.contact.select.ContactListState
import app.contact.select.ContactState.Data as ContactItem
import app.contact.select.SelectContactViewState
import app.datamanager.DataManager
import ir.mimelin.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import app.network.ApiResult
import app.network.safeApiCall
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import permission.PermissionHelper
import permissions.PermissionResult
import phonebook.ContactsHelper
import phonenumber.PreregisterFriendsRequest
import app.analytics.CardUtils

class SelectContactViewModel(
    private val dataManager: DataManager,
) : ViewModel(), ContainerHost<SelectContactViewState, ContactListState> {

    override val container: Container<SelectContactViewState, ContactListState> =
        container(initialState = SelectContactViewState())

    /**
     * Master list of loaded contacts, with one item per valid mobile number. Items are mutable, so
     * flag changes made on them persist across later filters and selections.
     */
    private val contacts = ArrayList<ContactItem>()

    private var searchJob: Job? = null

    /**
     * Guards getContacts against re-entry. Once the first call sets it, later calls return
     * immediately.
     */
    private var isFetching: Boolean = false

    fun onSearchContact(searchedValue: String) {
        // Debounces typing: each keystroke cancels the pending search, so only a value left
        // unchanged for 200 ms runs the filter.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            yield()
            delay(200)
            intent {
                val filteredList = contacts.filter {
                    // Name matching ignores case, while phone matching is a plain substring check.
                    // For example, "ALI" matches "Ali Karimi", and "0912" matches "09121234567".
                    it.userName.lowercase().contains(searchedValue.lowercase())
                            || it.phoneNumber.contains(searchedValue)
                }.sortedBy { it.userName }
                reduce {
                    // Publishes a fresh list, so the filtered view never aliases the master
                    // contacts list.
                    state.copy(contactListState = ArrayList<ContactItem>().apply { addAll(filteredList) })
                }
            }
        }
    }

    fun getContacts(context: Context) {
        intent {
            // The fetch flag is set before the emptiness check, so a call made while contacts are
            // already loaded still marks fetching.
            if (isFetching) return@intent
            isFetching = true
            if (contacts.isNotEmpty()) return@intent
            // Resets the whole view state, including quota and selection, before the slow
            // permission and load steps.
            reduce { SelectContactViewState() }
            delay(1000)
            val permission = PermissionHelper.requestPermissions(context, arrayOf(Manifest.permission.READ_CONTACTS))
            if (permission is PermissionResult.Granted) {
                ContactsHelper.getInstance().loadContacts(
                    callback = { contactList ->
                        intent {
                            // Flattens each contact into one (name, phone) pair per phone number,
                            // so a contact with two numbers yields two rows.
                            val items = contactList.flatMap { contact ->
                                contact.phones.map { phone ->
                                    val fName = contact.firstName
                                    val lName = contact.lastName
                                    // A missing first name gives an empty name even when a last
                                    // name exists.
                                    val name = if (fName != null) "$fName $lName" else ""
                                    // Normalises the country prefix so validation and server
                                    // matching see local form. For example, "+989121234567"
                                    // becomes "09121234567".
                                    name to phone.replace("+98", "0")
                                }
                            }
                                .filter { CardUtils.isValidMobile(it.second) }
                                .map {
                                    ContactItem(
                                        userName = it.first,
                                        phoneNumber = it.second,
                                    )
                                }

                            contacts.clear()
                            // Replaces rather than appends, so a repeated callback does not
                            // duplicate rows.
                            contacts.addAll(items.sortedBy { it.userName }) //sort on load

                            reduce {
                                state.copy(contactListState = contacts)
                            }

                            // The invited-status lookup runs only after the device contacts are in
                            // place, so it can match against them.
                            getPreRegisterContacts()
                        }
                    }
                )
            } else {
                // Without permission, the master list stays empty, and only server-known invitees
                // end up in it.
                getPreRegisterContacts()
            }
        }
    }

    private fun getPreRegisterContacts() {

        viewModelScope.launch {
            // The result is checked by type. Anything other than Success falls through to the
            // default-quota branch below.
            val preRegisterResponseResult = safeApiCall {
                dataManager.getPreregisterFriends()
            }
            if (preRegisterResponseResult is ApiResult.Success) {
                intent {
                    val inviteOutput = preRegisterResponseResult.data?.data

                    if (inviteOutput != null) {
                        val invitees = inviteOutput.invitees

                        // Matches an invitee to a contact by exact phone string after trimming
                        // spaces. Unmatched invitees are appended as non-selectable "Unknown"
                        // rows.
                        invitees.forEach { invitee ->
                            val existingContact = contacts.firstOrNull { it.phoneNumber.trim() == invitee.phoneNumber?.trim() }

                            if (existingContact != null) {
                                // If the contact exists, disable the checkbox and update the info
                                existingContact.isSelected = false
                                existingContact.selectable = false
                                existingContact.info = "قبلا دعوت کرده‌اید"
                            } else {
                                // If the contact doesn't exist, add a new contact
                                contacts.add(ContactItem(
                                    userName = "Unknown",
                                    phoneNumber = invitee.phoneNumber ?: "",
                                    isSelected = false,
                                    selectable = false,
                                    info = "قبلا دعوت کرده‌اید",
                                ))
                            }
                        }

                        // Update the state with any changes to `contacts`, even if `invitees` is empty
                        reduce {
                            // Remaining is derived from the server totals. For example, total 10
                            // with alreadySent 3 gives remaining 7.
                            state.copy(
                                contactListState = contacts,
                                quota = inviteOutput.total,
                                remaining = inviteOutput.total - inviteOutput.alreadySent,
                            )
                        }
                    } else {
                        // A successful response with no payload still publishes the list, falling
                        // back to quota and remaining of 10.
                        reduce {
                            state.copy(
                                contactListState = contacts,
                                quota = 10,
                                remaining = 10
                            )
                        }
                    }
                }
            }
            else {
                // A failed call uses the same fallback of 10, so the screen always leaves the
                // loading state with some quota.
                intent {
                    reduce {
                        state.copy(
                            contactListState = contacts,
                            quota = 10,
                            remaining = 10
                        )
                    }
                }
            }
        }
    }

    fun onConfirm(isPreRegistered: Boolean, referId: String) {
        intent {
            // The button switches to EnabledState for the duration of the request, and every path
            // below ends by setting DisabledState.
            reduce { state.copy(buttonState = ButtonState.EnabledState) }

            val response = safeApiCall {
                // Sends the numbers from the state's selectedContact, which onSelectContact or
                // onRemoveContact must have filled first.
                val phones = state.selectedContact.map { it.phoneNumber  }
                dataManager.postPreregisterFriends(
                    PreregisterFriendsRequest(
                        phoneNumbers = phones
                    ).apply {
                        this.isPreRegistered = isPreRegistered
                        this.referId = referId
                    }
                )
            }
            if (response is ApiResult.Success) {
                reduce { state.copy(buttonState = ButtonState.DisabledState) }
                val data = response.data?.data
                if (data != null) {
                    // Builds result rows from both invitees and others. Each row takes its display
                    // name from the master list by exact phone match, or an empty name when there
                    // is none, and is never selectable.
                    val contactItems = (data.invitees + data.others).map { invitee ->
                        ContactItem(
                            userName = contacts.firstOrNull { it.phoneNumber == invitee.phoneNumber }?.userName ?: "",
                            phoneNumber = invitee.phoneNumber ?: "",
                            selectable = false,
                            info = invitee.info,
                            isVerified = invitee.isVerified
                        )
                    }
                    // The result goes out as a one-off side effect rather than into state, so the
                    // screen shows it once.
                    postSideEffect(ContactListState.ContactListLoaded(contactListState = contactItems))
                }
            } else if (response is ApiResult.Error) {
                // An error response surfaces the server description, which may be null.
                postSideEffect(ContactListState.ContactMessage(message = response.error?.description))
            }
            reduce { state.copy(buttonState = ButtonState.DisabledState) }
        }
    }


    /**
     * Re-publishes a copy of the master list and recomputes the selection, so rows whose flags
     * changed appear updated.
     */
    fun onRemoveContact() {
        intent {
            reduce {
                state.copy(
                    contactListState = ArrayList<ContactItem>().apply { addAll(contacts) },
                    selectedContact = ArrayList<ContactItem>().apply { addAll(contacts.filter { it.isSelected && it.selectable }) }
                )
            }
        }
    }

    /**
     * Selection means isSelected and selectable are both true, so already-invited rows can never
     * be sent again.
     */
    fun onSelectContact() {
        intent { reduce { state.copy(selectedContact = ArrayList<ContactItem>().apply { addAll(contacts.filter { it.isSelected && it.selectable }) }) } }
    }

    /**
     * Posts the quota-full message as a resource id rather than as text.
     */
    fun sendQuotaMessage() {
        intent { postSideEffect(ContactListState.ContactMessage(messageRes = R.string.ssp_invite_errors_quota_full)) }
    }
}
