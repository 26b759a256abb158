/*
 * Shows the address list in a RecyclerView and adds a trailing "add" button row while there are
 * three or fewer addresses. Tapping a row toggles that address's selection, clears one other
 * selected address, refreshes the rows that changed and then reports the address. The add button
 * reports null through the same item callback. Edit taps go to the separate edit callback.
 */
package address.list

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.createButton
import app.analytics.getColorCompat
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.address.Address

class AddressListAdapter(
    val items: ArrayList<Address>,
    private val onEditClickListener: (Address?) -> Unit,
    private val onItemClickListener: (Address?) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each address row gets both callbacks. The item lambda below holds the selection logic,
        // so the row view only has to pass its address back.
        return if (viewType == VIEW_TYPE_ITEM)
            AddressViewHolder(
                AddressItemView(
                    parent.context,
                    { address -> onEditClickListener(address) },
                    { address ->
                        address?.let {
                            // This is a toggle, so tapping an address that is already selected
                            // deselects it.
                            address.isSelected = !it.isSelected
                        }
                        // The lookup uses ==, so if the list holds equal duplicates, only the
                        // first matching index is refreshed.
                        items.withIndex().find { it.value == address }?.let { notifyItemChanged(it.index) }
                        // Only the first other selected address is cleared. If address is null,
                        // every item passes the filter, so the first selected item in the whole
                        // list is cleared instead.
                        items.withIndex().filter { it.value != address }.find { it.value.isSelected }?.let {
                            it.value.isSelected = false
                            notifyItemChanged(it.index)
                        }
                        onItemClickListener(address)
                    }
                ))
        else
            AddButtonViewHolder(
                parent.context.createButton(
                    R.string.address_add_new,
                    iconRes = R.drawable.ic_add,
                    iconGravity = 2,
                    iconColor = R.color.divider
                ).apply {
                    setOnClickListener { onAddButtonClick(it) }
                    // Text, stroke and icon take the theme's primary color
                    val typedValue = TypedValue()
                    context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
                    setTextColor(context.getColorCompat(typedValue.resourceId))
                    setStrokeColorResource(typedValue.resourceId)
                    setIconTintResource(typedValue.resourceId)
                }
            )
    }

    /**
     * The button passes null rather than an address, so the item callback has to handle null as
     * the add action.
     */
    private fun onAddButtonClick(it: View?) {
        onItemClickListener(null)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions at or past items.size belong to the button. The casts are valid only because
        // getItemViewType splits positions at the same boundary.
        if (position < items.size) {
            (holder as AddressViewHolder).bind(items[position], position)
        } else {
            (holder as AddButtonViewHolder).bind()
        }
    }

    override fun getItemCount(): Int {
        // lastIndex < 3 means size ≤ 3. For example, 3 addresses give 4 rows, 4 addresses give 4
        // rows and no button, and an empty list shows only the button.
        return items.size + if (items.lastIndex < 3) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position < items.size -> VIEW_TYPE_ITEM
            else -> VIEW_TYPE_BUTTON
        }
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_BUTTON = 1
    }
}
