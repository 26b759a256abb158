package app.cart

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.ItemAdapter
import splitties.views.dsl.core.Ui

/**
 * A pull-to-refresh list that shows a placeholder instead while it is empty.
 */
interface ListScreen : Ui {
    val refreshLayout: SwipeRefreshLayout

    fun showEmptyState(isListEmpty: Boolean)

    fun setAdapter(adapter: ItemAdapter)
}
