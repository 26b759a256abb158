/*
 * Creates a new state flow of ValueName lists that starts empty; separate calls never share the
 * same flow instance.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyValueListProvider : () -> MutableStateFlow<List<ValueName>> {
        override fun invoke(): MutableStateFlow<List<ValueName>> = MutableStateFlow(emptyList())
    }
