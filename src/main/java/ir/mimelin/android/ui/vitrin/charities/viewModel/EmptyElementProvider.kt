package ir.mimelin.android.ui.vitrin.charities.viewModel

import element.ElementResponse
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each call builds a new flow starting at null, meaning no element yet.
 */
object EmptyElementProvider : () -> MutableStateFlow<ElementResponse.Data?> {
        override fun invoke(): MutableStateFlow<ElementResponse.Data?> = MutableStateFlow(null)
    }
