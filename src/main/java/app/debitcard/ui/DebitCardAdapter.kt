/*
 * Shows a mutable list of DebitCard items in a RecyclerView, with each row a DebitCardView built
 * from the adapter's context. The adapter edits the list it was given in place, so any caller
 * holding that list sees every add, insert, clear, remove and update, and getCards returns the
 * same list. Taps are sent back to the context when that context is a DebitCardsView.
 */
package app.debitcard.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.widget.DebitCardView

class DebitCardAdapter(private val items: MutableList<DebitCard>, private val context: Context) : RecyclerView.Adapter<DebitCardAdapter.DebitCardViewHolder>() {

    /** A tap on a row picks its card, for the [DebitCardsView] whose context the list has. */
    override fun onBindViewHolder(holder: DebitCardViewHolder, position: Int) {
        holder.cardView.setCard(items[position])
        // bindingAdapterPosition is read at tap time, so the click still reports the right row
        // after inserts shift positions. If the context is not a DebitCardsView, the tap does
        // nothing.
        holder.cardView.setOnClickListener { (context as? DebitCardsView)?.onCardSelected(holder.bindingAdapterPosition) }
    }

    fun addCards(data: List<DebitCard>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun insertCard(debitCard: DebitCard) {
        // New cards go in at the top, so every existing row moves down by one.
        items.add(0, debitCard)
        notifyItemInserted(0)
    }

    fun clearCards() {
        items.clear()
        notifyDataSetChanged()
    }

    fun removeCard(index: Int) {
        // The index must be in 0 until size, or removeAt throws IndexOutOfBoundsException.
        items.removeAt(index)
        notifyItemRemoved(index)
        notifyDataSetChanged()
    }

    fun updateCard(holder: DebitCard, index: Int) {
        // Despite its name, holder is the new card. It replaces the card at index and is also
        // passed as the change payload.
        items[index] = holder
        notifyItemChanged(index, holder)
        notifyDataSetChanged()
    }

    fun getCard(position: Int) = items[position]
    fun getCards() = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebitCardViewHolder {
        return DebitCardViewHolder(DebitCardView(context))
    }

    override fun getItemCount() = items.size

    class DebitCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast holds because onCreateViewHolder builds only DebitCardView rows.
         */
        val cardView = itemView as DebitCardView
    }
}
