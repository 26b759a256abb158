/*
 * Appends loaded debit cards to the fragment's item list, then shows any pending error and
 * refreshes the empty state.
 */
package ir.mimelin.android.ui.information.fragments

import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import app.analytics.Logger
import wallet.WalletItem

suspend fun InformationListDetailsFragment.DebitCardsCoroutine(debitCards: List<DebitCard>?) {
    // A null list skips every step; an empty list adds nothing but still shows the error and
    // updates the empty state.
    debitCards?.let { cards ->
        if (cards.isNotEmpty()) {
            Logger.log("cads ======> ${cards.size}")
            cards.forEach { debitCard ->
                items.add(WalletItem.CardItem(debitCard))
            }
        }
        errorMessage?.let {
            showError(it)
        }
        updateEmptyState()
    }
}
