/*
 * Lists purchase groups through ListAdapter, so a submitted list is diffed against the current one
 * off the main thread and only changed rows are rebound. Each row is a flat card built in code:
 * the title stretches over the free width and the count sits at its end.
 */
package adapters

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.FontUtils
import com.google.android.material.card.MaterialCardView
import wishlist.Purchase

/**
 * The purchase groups: title and how many purchases each holds; a tap hands the group's state to
 * onPurchaseClick.
 */
class PurchasesAdapter(
    private val onPurchaseClick: (String) -> Unit
) : ListAdapter<Purchase, PurchasesAdapter.PurchaseHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseHolder {
        val ctx = parent.context
        val density = ctx.resources.displayMetrics.density
        fun dp(value: Int) = (value * density + 0.5f).toInt()
        val title = TextView(ctx).apply {
            typeface = FontUtils.medium(ctx)
            textSize = 13f
        }
        val count = TextView(ctx).apply {
            typeface = FontUtils.bold(ctx)
            textSize = 13f
        }
        val card = MaterialCardView(ctx).apply {
            radius = dp(10).toFloat()
            cardElevation = 0f
            addView(LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(dp(16), dp(16), dp(16), dp(16))
                addView(title, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                addView(count)
            })
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(dp(16), dp(6), dp(16), dp(6)) }
        }
        return PurchaseHolder(card, title, count)
    }

    override fun onBindViewHolder(holder: PurchaseHolder, position: Int) {
        val purchase = getItem(position)
        // A missing title falls back to the group's state, and a missing count shows as 0.
        holder.title.text = purchase.title ?: purchase.state.orEmpty()
        holder.count.text = (purchase.count ?: 0).toString()
        // A group with no state ignores taps, since the state is the value the callback receives.
        holder.itemView.setOnClickListener { purchase.state?.let(onPurchaseClick) }
    }

    class PurchaseHolder(card: MaterialCardView, val title: TextView, val count: TextView) :
        RecyclerView.ViewHolder(card)

    /**
     * Rows are matched by state, so two groups with the same state count as one item for the diff.
     * A matched row is rebound only when the two Purchase values are not equal.
     */
    private object Diff : DiffUtil.ItemCallback<Purchase>() {
        override fun areItemsTheSame(oldItem: Purchase, newItem: Purchase) = oldItem.state == newItem.state
        override fun areContentsTheSame(oldItem: Purchase, newItem: Purchase) = oldItem == newItem
    }
}
