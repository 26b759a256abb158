/*
 * Each call gives a new state flow for element data that starts null.
 */
package ir.mimelin.android.ui.main.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import elements.ElementsResponse

val userStateSupplier: () -> MutableStateFlow<ElementsResponse.Data?> = {
    MutableStateFlow(null)
}
