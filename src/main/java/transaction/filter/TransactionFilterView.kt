/*
 * Describes the transaction history UI: its refresh layout, list and message container, plus chip
 * filter selection by tag string, with a callback that receives the picked chip's tag.
 */
package transaction.filter

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import splitties.views.dsl.core.Ui

interface TransactionFilterView : Ui {
    val swipeRefreshLayout: SwipeRefreshLayout
    val recyclerView: RecyclerView
    fun setSelectedChip(chipTag: String)
    fun setOnChipSelectedListener(listener: (String) -> Unit)
    val chipContainer: LinearLayout
}
