/*
 * Returns the data manager's user info result, suspending until it arrives.
 */
package ir.mimelin.android.ui.main.viewmodel

suspend fun MainViewModel.TotalInviteesFetch() =dataManager.getUserInfo()
