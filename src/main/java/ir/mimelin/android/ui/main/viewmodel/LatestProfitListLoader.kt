/*
 * Calls getWalletLatest with the map fixed at construction, so every invocation sends the same
 * map.
 */
package ir.mimelin.android.ui.main.viewmodel

class LatestProfitListLoader internal constructor(
    private val model: MainViewModel,
    private val map: Map<String, String>
) {
    suspend operator fun invoke() = model.dataManager.getWalletLatest(map)
}
