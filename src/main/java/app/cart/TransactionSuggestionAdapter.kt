/*
 * Adapts a list of Transaction objects into fixed-width suggestion cards for a RecyclerView.
 * ListAdapter diffs each submitted list with TransactionDiffCallback, so rebinding follows that
 * diff. Each holder wraps a new TransactionSuggestionItemImp, and every one of those receives the
 * shared click listener.
 */
package app.cart

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.TransactionSuggestionItemImp

class TransactionSuggestionAdapter(
    private val clickListener: (View, Transaction) -> Unit
) : ListAdapter<Transaction, TransactionSuggestionAdapter.TransactionViewHolder>(
    TransactionDiffCallback
) {


    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        // The click listener is given to the item view when it is created, so bind does not need
        // to set it again.
        return TransactionViewHolder(TransactionSuggestionItemImp(parent.context, clickListener))
    }

    inner class TransactionViewHolder(val suggestionItem: TransactionSuggestionItemImp) :
        RecyclerView.ViewHolder(suggestionItem) {

        fun bind(model: Transaction) {
            suggestionItem.setTransaction(model)
            // Layout params are rebuilt on every bind: 126dp wide (252 px at density 2), the
            // parent's height, and an 8dp right margin (16 px at density 2) that spaces the cards
            // apart.
            suggestionItem.layoutParams = FrameLayout.LayoutParams(
                (126 * suggestionItem.context.resources.displayMetrics.density).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            ).also { params ->
                params.setMargins(
                    0, 0, (8 * suggestionItem.context.resources.displayMetrics.density).toInt(), 0
                )
            }
        }
    }
}
