/*
 * Each call gives a new state flow for a role that starts null.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import phonenumber.RolesResponse

val learnStateSupplier: () -> MutableStateFlow<RolesResponse.Data.Role?> = {
    MutableStateFlow(null)
}
