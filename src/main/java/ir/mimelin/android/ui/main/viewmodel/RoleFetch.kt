/*
 * Fetches the user's roles through the data manager, suspending until they arrive.
 */
package ir.mimelin.android.ui.main.viewmodel

suspend fun MainViewModel.RoleFetch() =dataManager.getMyRoles()
