package address.list

import android.content.Context
import android.view.View
import app.address.createAddressView
import ir.mimelin.android.data.model.api.shop.address.Address

/**
 * One address row of AddressListAdapter: the app.address row view in list mode (edit button shown),
 * whose edit and select taps report the address bound to it. The radio button that binding checks
 * for a selected address is not taken as a tap.
 */
class AddressItemView(
    ctx: Context,
    private val onEditClickListener: (Address?) -> Unit,
    private val onSelectClickListener: (Address?) -> Unit
) {
    private var address: Address? = null
    private var binding = false

    private val view = ctx.createAddressView(
        onSelectClickListener = { if (!binding) onSelectClickListener(address) },
        isForList = true,
        onEditClickListener = { onEditClickListener(address) }
    )

    val root: View get() = view.root

    fun bind(address: Address) {
        this.address = address
        binding = true
        view.setInfo(
            title = address.title.orEmpty(),
            province = address.province?.name.orEmpty(),
            city = address.city?.name.orEmpty(),
            address = address.address.orEmpty(),
            postalCode = address.postalCode.orEmpty(),
            isSelected = address.isSelected
        )
        binding = false
    }
}
