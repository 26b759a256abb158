/*
 * Stops the swipe-refresh spinner once loading is done.
 */
package ir.mimelin.android.ui.information.fragments

suspend fun InformationListDetailsFragment.HideLoadingCoroutine() {
    swipeRefreshLayout.isRefreshing = false
}
