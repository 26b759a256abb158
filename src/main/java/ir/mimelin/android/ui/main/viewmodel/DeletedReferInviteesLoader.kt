/*
 * Fetches invitees from the view model's dataManager and returns that result unchanged.
 */
package ir.mimelin.android.ui.main.viewmodel

class DeletedReferInviteesLoader internal constructor(
    private val model: MainViewModel
) {
    suspend operator fun invoke() = model.dataManager.getInvitees()
}
