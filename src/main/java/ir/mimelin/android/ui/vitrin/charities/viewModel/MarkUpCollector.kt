/*
 * Forwards a markup pair, a string with its markup list, to the view model's markup state flow
 * with emit.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import markup.MarkupResponse

class MarkUpCollector(private val model: CharityViewModel) {
        suspend operator fun invoke(markUp: Pair<String, ArrayList<MarkupResponse.Markup>>) {
            CharityViewModel.markUpStateOf(model).emit(markUp)
        }
    }
