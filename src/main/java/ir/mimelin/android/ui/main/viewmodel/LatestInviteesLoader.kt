/*
 * Fetches the latest invitees from dataManager and returns that result unchanged.
 */
package ir.mimelin.android.ui.main.viewmodel

class LatestInviteesLoader internal constructor(
    private val model: MainViewModel
) {
    suspend operator fun invoke() = model.dataManager.getLatestInvitees()
}
