/*
 * Requests in-app messaging data from dataManager; SetNavigatorCollector calls it inside
 * safeApiCall.
 */
package ir.mimelin.android.ui.main.viewmodel

class SetNavigatorLoader internal constructor(private val model: MainViewModel) {
    suspend operator fun invoke() = model.dataManager.getInAppMessaging()
}
