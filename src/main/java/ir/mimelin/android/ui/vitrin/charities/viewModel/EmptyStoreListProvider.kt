/*
 * Returns a new state flow holding an empty list of store items; each invoke makes a separate,
 * unshared flow.
 */
package ir.mimelin.android.ui.vitrin.charities.viewModel

import kotlinx.coroutines.flow.MutableStateFlow
import store.StoreResponse

object EmptyStoreListProvider : () -> MutableStateFlow<List<StoreResponse.Data.ListItemData>> {
        override fun invoke(): MutableStateFlow<List<StoreResponse.Data.ListItemData>> {
            return MutableStateFlow(emptyList())
        }
    }
