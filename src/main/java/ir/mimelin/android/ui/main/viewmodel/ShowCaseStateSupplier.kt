/*
 * Each call gives a new state flow for an in-app message that starts null.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import tc.InAppMessages

val showCaseStateSupplier: () -> MutableStateFlow<InAppMessages.InAppMessage?> = {
    MutableStateFlow(null)
}
