/*
 * Pushes each element value, null included, into the view model's element state flow with emit.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import elements.ElementsResponse

class ElementCollector(private val model: CharityViewModel) {
        suspend operator fun invoke(element: ElementsResponse.Data?) {
            CharityViewModel.elementStateOf(model).emit(element)
        }
    }
