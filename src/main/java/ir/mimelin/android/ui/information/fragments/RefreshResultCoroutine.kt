/*
 * Reloads the debit cards, then the information data, but only when the result is true.
 */
package ir.mimelin.android.ui.information.fragments

suspend fun InformationListDetailsFragment.RefreshResultCoroutine(result: Boolean?) {
    // A null or false result does nothing.
    result?.let { bool ->
        if (bool) {
            refreshDebitCards()
            viewModel.refreshData()
        }
    }
}
