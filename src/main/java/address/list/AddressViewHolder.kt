package address.list

import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.shop.address.Address

/**
 * Holder of an address row; position is the row's index in the adapter's list.
 */
class AddressViewHolder(private val view: AddressItemView) : RecyclerView.ViewHolder(view.root) {
    fun bind(address: Address, position: Int) = view.bind(address)
}
