package ir.mimelin.android.ui.vitrin.charities.viewModel

import kotlinx.coroutines.flow.MutableStateFlow
import markup.ButtonLabels

/**
 * Each call builds a new flow holding an empty string paired with an empty, mutable label list.
 */
object EmptyMarkUpProvider : () -> MutableStateFlow<Pair<String, ArrayList<ButtonLabels.Label>>> {
        override fun invoke(): MutableStateFlow<Pair<String, ArrayList<ButtonLabels.Label>>> =
            MutableStateFlow("" to arrayListOf())
    }
