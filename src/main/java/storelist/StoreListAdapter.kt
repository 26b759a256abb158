/*
 * Keeps its own list of stores and shows each one as a padded, full-width text row. Callers append
 * rows with addStores or empty the list with clear, and each change is reported to RecyclerView as
 * a range so only the affected rows are redrawn.
 */
package storelist

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.shop.Store

/**
 * A list of stores, one row each with the store's title; a tapped row calls [onClick] with its
 * store. [listType] tells what the list shows.
 */
class StoreListAdapter(
    private val context: Context,
    private val onClick: (Store) -> Unit,
    val listType: ListType
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {

    /**
     * The adapter's only data: every position RecyclerView asks for indexes into it, so it must
     * change only through addStores and clear.
     */
    private val stores = ArrayList<Store>()

    fun addStores(items: List<Store>) {
        val start = stores.size
        stores.addAll(items)
        // The range starts at the old size, so adding 5 stores to 10 reports positions 10 to 14.
        notifyItemRangeInserted(start, items.size)
    }

    fun clear() {
        val count = stores.size
        stores.clear()
        // The count is taken before clearing, because afterwards the size is 0 and no removal
        // would be reported.
        notifyItemRangeRemoved(0, count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder =
        StoreViewHolder(TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Turns 16 density-independent pixels into pixels; at density 2.0 the padding is 32.
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        })

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val store = stores[position]
        // Falls back to the store name when the store has no title.
        holder.title.text = store.title ?: store.storeName.orEmpty()
        holder.itemView.setOnClickListener { onClick(store) }
    }

    override fun getItemCount(): Int = stores.size

    class StoreViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)
}
