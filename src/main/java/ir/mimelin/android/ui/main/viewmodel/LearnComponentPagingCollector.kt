/*
 * Pushes each page of ComponentsResponse items it receives into the view model's
 * learnComponentPaging flow through a suspending emit.
 */
package ir.mimelin.android.ui.main.viewmodel

import androidx.paging.PagingData
import components.ComponentsResponse

class LearnComponentPagingCollector internal constructor(
    private val model: MainViewModel
) {
    suspend operator fun invoke(data: PagingData<ComponentsResponse.Item>) = model.learnComponentPaging.emit(data)
}
