/*
 * Rebuilds the fragment's item list from fetched information data in a fixed order: numbers,
 * addresses, bills, cars, then passengers.
 */
package ir.mimelin.android.ui.information.fragments

import ir.mimelin.android.data.model.api.information.InformationData
import wallet.WalletItem

suspend fun InformationListDetailsFragment.RefreshInfoCoroutine(data: InformationData?) {
    // Null data leaves the list as it was.
    data?.let {
        // Clearing drops every entry, card items included. For example, two numbers and one
        // address give [Number, Number, Address].
        items.clear()

        // Add numbers
        it.numbers?.forEach { item ->
            items.add(WalletItem.NumberItem(item))
        }

        // Add addresses
        it.addresses?.forEach { item ->
            items.add(WalletItem.AddressItem(item))
        }

        // Add bills
        it.bills?.forEach { item ->
            items.add(WalletItem.BillItem(item))
        }

        // Add cars
        it.cars?.forEach { item ->
            items.add(WalletItem.CarItem(item))
        }

        // Add passengers
        it.passengers?.forEach { item ->
            items.add(WalletItem.PassengerItem(item))
        }
    }
}
