/*
 * Creates a new mutable state flow for element data that starts at null, so collectors see no
 * element yet.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import elements.ElementsResponse
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyElementProvider : () -> MutableStateFlow<ElementsResponse.Data?> {
        override fun invoke(): MutableStateFlow<ElementsResponse.Data?> = MutableStateFlow(null)
    }
