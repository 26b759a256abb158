package addresslist

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import address.list.AddressListAdapter
import ir.mimelin.android.data.model.api.shop.address.Address

/**
 * The user's addresses as a list with one selectable at a time (address.list's adapter, add-new
 * row included). A tap selects an address and calls the item listener; the edit button calls the
 * edit listener, and so does the add-new row, with a blank address (no id).
 */
class AddressListView(ctx: Context) {

    private val items = ArrayList<Address>()
    private var onItemClick: ((AddressListView, Address) -> Unit)? = null
    private var onEditClick: ((AddressListView, Address) -> Unit)? = null

    private val adapter = AddressListAdapter(
        items,
        onEditClickListener = { address -> address?.let { onEditClick?.invoke(this, it) } },
        onItemClickListener = { address ->
            if (address != null) onItemClick?.invoke(this, address) else onEditClick?.invoke(this, Address())
        }
    )

    val root: View = RecyclerView(ctx).apply {
        layoutManager = LinearLayoutManager(ctx)
        isNestedScrollingEnabled = false
        adapter = this@AddressListView.adapter
    }

    fun showAddresses(addresses: List<Address>) {
        items.clear()
        items.addAll(addresses)
        adapter.notifyDataSetChanged()
    }

    /** Marks this address, and only it, selected. */
    fun selectAddress(address: Address) {
        items.forEachIndexed { index, item ->
            val selected = item == address
            if (item.isSelected != selected) {
                item.isSelected = selected
                adapter.notifyItemChanged(index)
            }
        }
    }

    fun selectedAddress(): Address? = items.firstOrNull { it.isSelected }

    fun setAddressSelectionListeners(
        onItemClickListener: (AddressListView, Address) -> Unit,
        onEditItemClickListener: (AddressListView, Address) -> Unit
    ) {
        onItemClick = onItemClickListener
        onEditClick = onEditItemClickListener
    }
}

fun createAddressListView(ctx: Context): AddressListView = AddressListView(ctx)
