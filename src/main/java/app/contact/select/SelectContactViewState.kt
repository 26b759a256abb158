/*
 * Immutable screen state for contact selection, holding the visible rows, chosen contacts, quota
 * counts and button state.
 */
package app.contact.select

/**
 * The default row list holds ten empty placeholders, so a fresh state starts with ten placeholder
 * rows, no selection, zero quota and a disabled button.
 */
data class SelectContactViewState(
    val contactListState: List<ContactState> = listOf(
        ContactState.EmptyContactState,
        ContactState.EmptyContactState,
        ContactState.EmptyContactState,
        ContactState.EmptyContactState,
        ContactState.EmptyContactState,
        ContactState.EmptyContactState,
        ContactState.EmptyContactState,
        ContactState.EmptyContactState,
        ContactState.EmptyContactState,
        ContactState.EmptyContactState
    ),
    val selectedContact:List<ContactState.Data> = emptyList(),
    val quota:Int = 0,
    val remaining:Int = 0,
    val buttonState: ButtonState = ButtonState.DisabledState
)
