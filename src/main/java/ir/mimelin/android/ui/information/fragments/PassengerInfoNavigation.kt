/*
 * Builds a click action that opens the passenger screen in edit mode for the information section.
 */
package ir.mimelin.android.ui.information.fragments

import android.content.Intent
import ir.mimelin.android.ui.vitrin.flight.passengers.info.SelectInformationActivity
import wallet.WalletItem

/**
 * Returns a lambda that starts the screen only when invoked; the item must be a PassengerItem or
 * the cast throws.
 */
fun InformationListDetailsFragment.PassengerInfoNavigation(item: WalletItem) = {
    val passengerInfo = (item as WalletItem.PassengerItem).passengerData.info
    passengerInfo?.let {
        // Copies the passenger id into the info object before it is sent; a null info goes out as
        // a null extra.
        it.id = item.passengerData.id
    }
    startActivity(
        Intent(
            activity,
            SelectInformationActivity::class.java
        ).putExtra(
            "section",
            "information"
        ).putExtra(
            "action",
            "edit"
        ).putExtra(
            "passengerInfo",
            passengerInfo
        )
    )
}
