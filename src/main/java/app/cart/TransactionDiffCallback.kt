/*
 * Tells DiffUtil to match transactions by identifier and to report every matched pair as changed.
 */
package app.cart

import androidx.recyclerview.widget.DiffUtil
import ir.mimelin.android.data.model.api.transaction.Transaction

object TransactionDiffCallback : DiffUtil.ItemCallback<Transaction>() {
    override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction): Boolean = (newItem.identifier == oldItem.identifier)

    override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction): Boolean = false
}
