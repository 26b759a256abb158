/*
 * Shows saved bills in a RecyclerView whose rows are built in code, with no layout file. Each bind
 * reads the bill's saved info for the logo, title and number and sets both tap listeners again.
 * DIFF keys rows by the saved bill's server id, and the six info fields decide whether a row is
 * redrawn.
 */
package billlist

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.FontUtils
import core.ServiceLogo
import ir.mimelin.android.R
import wallet.WalletItem

/**
 * The saved-bills list: a row per saved bill with its kind's logo, its name and its number. A tap
 * on the row goes to [listener], a tap on its edit icon to [editListener]; both receive the
 * bill's [WalletItem].
 */
class BillAdapter(
    private val listener: (WalletItem) -> Unit,
    private val editListener: (WalletItem) -> Unit
) : ListAdapter<BillListItem, BillAdapter.ViewHolder>(DIFF) {

    class ViewHolder(
        val row: LinearLayout,
        val logo: ImageView,
        val title: TextView,
        val number: TextView,
        val edit: ImageView
    ) : RecyclerView.ViewHolder(row)

    /**
     * Sizes are given in dp and turned into pixels with the screen density. At density 2, the 16dp
     * padding is 32px and the 40dp logo is 80px.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val dp = context.resources.displayMetrics.density
        val logo = ImageView(context)
        val title = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = FontUtils.regular(context) ?: Typeface.DEFAULT
        }
        val number = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            typeface = FontUtils.regular(context) ?: Typeface.DEFAULT
        }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(number)
        }
        val edit = ImageView(context).apply { setImageResource(R.drawable.ic_mode_edit) }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Right-to-left direction puts the logo at the right edge and the edit icon at the
            // left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            val padding = (16 * dp).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
            // The row sets its own RecyclerView.LayoutParams, so it fills the list's width.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(logo, LinearLayout.LayoutParams((40 * dp).toInt(), (40 * dp).toInt()))
            // Zero width with weight 1 lets the texts take all the space left between the logo and
            // the edit icon.
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = (12 * dp).toInt()
            })
            addView(edit, LinearLayout.LayoutParams((24 * dp).toInt(), (24 * dp).toInt()))
        }
        return ViewHolder(row, logo, title, number, edit)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // BillListItem has only the Bill subclass, so every item casts to it.
        val walletItem = (getItem(position) as BillListItem.Bill).walletItem
        // Info is null when the wallet item is not a SavedBillItem; the row then gets empty texts
        // and the logo looked up for an empty type.
        val info = (walletItem as? WalletItem.SavedBillItem)?.savedBill?.info
        val logo = ServiceLogo.getLogoRes(info?.type ?: "")
        // A zero result means no logo. Clearing the image stops a recycled holder from showing the
        // previous row's logo.
        if (logo != 0) holder.logo.setImageResource(logo) else holder.logo.setImageDrawable(null)
        holder.title.text = info?.title ?: ""
        // Shows the first non-null of billId, phone, subscriptionCode and billNumber. An empty but
        // non-null billId still wins and shows as blank.
        holder.number.text = info?.billId ?: info?.phone ?: info?.subscriptionCode ?: info?.billNumber ?: ""
        // Listeners are set again on each bind, so they capture this position's item and not the
        // one a recycled holder held before.
        holder.row.setOnClickListener { listener(walletItem) }
        holder.edit.setOnClickListener { editListener(walletItem) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<BillListItem>() {
            // Two rows are the same item only when both have the same non-null saved id. Rows
            // without an id never match, so they are replaced rather than updated.
            override fun areItemsTheSame(oldItem: BillListItem, newItem: BillListItem): Boolean =
                savedId(oldItem) != null && savedId(oldItem) == savedId(newItem)

            override fun areContentsTheSame(oldItem: BillListItem, newItem: BillListItem): Boolean =
                savedInfo(oldItem) == savedInfo(newItem)

            fun savedId(item: BillListItem) =
                ((item as? BillListItem.Bill)?.walletItem as? WalletItem.SavedBillItem)?.savedBill?.id

            // Lists compare element by element, so rows count as unchanged when all six fields are
            // equal. Two rows with no info give null and also count as equal.
            fun savedInfo(item: BillListItem) =
                ((item as? BillListItem.Bill)?.walletItem as? WalletItem.SavedBillItem)?.savedBill?.info?.let {
                    listOf(it.type, it.title, it.billId, it.billNumber, it.subscriptionCode, it.phone)
                }
        }
    }
}
