package ir.mimelin.android.ui.main.viewmodel

import app.analytics.EventTracker
import app.network.safeApiCall

// Logs out on the server, then clears the local session and refreshes the home screen.
suspend fun MainViewModel.handleLogOutIntent() {
    navigator?.showSuccess()
    safeApiCall(
        navigator = navigator,
        block = { apiService.postLogout(apiService.getSessionToken()) }
    )
    EventTracker.trackLogOut()
    navigator?.onRetry()
    // Local state is cleared only after the server logout call and event tracking have run.
    apiService.clearSession()
    apiService.clearUserData()
    apiService.setLoggedIn(false)
    apiService.setUserVerified(false)
    navigator?.refreshHome()
}
