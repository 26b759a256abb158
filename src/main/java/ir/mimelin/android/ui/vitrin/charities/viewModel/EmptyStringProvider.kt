/*
 * Gives a new string state flow that starts out empty on each call.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import kotlinx.coroutines.flow.MutableStateFlow

object EmptyStringProvider : () -> MutableStateFlow<String> {
            override fun invoke(): MutableStateFlow<String> = MutableStateFlow("")
        }
