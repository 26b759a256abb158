/*
 * Marks the component with the given id as read through the data manager.
 */
package ir.mimelin.android.ui.main.viewmodel

suspend fun MainViewModel.LearnReadFetch(componentId: String) =dataManager.markComponentAsRead(componentId)
