/*
 * Fetches in-app messages through SetNavigatorLoader wrapped in safeApiCall, then saves them and
 * emits the stored copy to navigatorFlow.
 */
package ir.mimelin.android.ui.main.viewmodel

import app.main.ui.MainView
import app.network.ApiResult
import app.network.safeApiCall

class SetNavigatorCollector internal constructor(
    private val view: MainView,
    private val model: MainViewModel
) {
    suspend operator fun invoke() {
        // Any non-success result, or a null value or null inAppMessages, ends the call without
        // saving or emitting.
        when (val result = safeApiCall(
            view = view,
            block = { SetNavigatorLoader(model).invoke() }
        )) {
            is ApiResult.Success -> result.value?.inAppMessages?.let { message ->
                with(model) {
                    dataManager.saveInAppMessages(message)
                    navigatorFlow.emit(dataManager.getInAppMessages())
                }
            }
            else -> return
        }
    }
}
