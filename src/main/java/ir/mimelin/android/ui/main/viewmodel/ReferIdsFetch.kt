/*
 * Fetches detailed refer ids through the data manager, suspending until they arrive.
 */
package ir.mimelin.android.ui.main.viewmodel

suspend fun MainViewModel.ReferIdsFetch() =dataManager.getDetailedMyReferIds()
