/*
 * Creates a new state flow of charity paging data, starting from PagingData.empty() so observers
 * see no items at first.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import androidx.paging.PagingData
import charity.CharityItem
import kotlinx.coroutines.flow.MutableStateFlow

object EmptyPagingProvider : () -> MutableStateFlow<PagingData<CharityItem>> {
        override fun invoke(): MutableStateFlow<PagingData<CharityItem>> = MutableStateFlow(PagingData.empty())
    }
