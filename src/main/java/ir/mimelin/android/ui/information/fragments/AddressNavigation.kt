/*
 * Builds a click action that opens the address screen, passing the tapped item's address as the
 * "address" extra.
 */
package ir.mimelin.android.ui.information.fragments

import android.content.Intent
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity
import wallet.WalletItem

/**
 * Returns a lambda that starts the screen only when invoked; the item must be an AddressItem or
 * the cast throws.
 */
fun InformationListDetailsFragment.AddressNavigation(item: WalletItem) = {
    startActivity(
        Intent(
            activity,
            AddressActivity::class.java
        ).putExtra(
            "address",
            (item as WalletItem.AddressItem).addressData.address
        )
    )
}
