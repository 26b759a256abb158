/*
 * Deletes the given refer id through the view model's data manager.
 */
package ir.mimelin.android.ui.main.viewmodel

suspend fun MainViewModel.DeleteReferIdFetch(referId: String) =dataManager.deleteReferId(referId)
