/*
 * Each call gives a new state flow for refer ids that starts null.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import phonenumber.ReferIdsResponse

val infoSupplier: () -> MutableStateFlow<ReferIdsResponse?> = {
    MutableStateFlow(null)
}
