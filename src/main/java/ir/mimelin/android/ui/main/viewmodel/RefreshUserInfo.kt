/*
 * Requests user info from dataManager again and returns whatever that call yields.
 */
package ir.mimelin.android.ui.main.viewmodel

class RefreshUserInfo internal constructor(
    private val model: MainViewModel
) {
    suspend operator fun invoke() = model.dataManager.getUserInfo()
}
