/*
 * Builds a new markup state flow whose starting value pairs an empty string with an empty list;
 * each call returns a separate flow.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import kotlinx.coroutines.flow.MutableStateFlow
import markup.MarkupResponse

object EmptyMarkUpProvider : () -> MutableStateFlow<Pair<String, ArrayList<MarkupResponse.Markup>>> {
        override fun invoke(): MutableStateFlow<Pair<String, ArrayList<MarkupResponse.Markup>>> =
            MutableStateFlow("" to arrayListOf())
    }
