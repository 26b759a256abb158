package ir.mimelin.android.ui.main.viewmodel

import app.analytics.EventTracker
import app.analytics.LoggedInMode
import app.network.safeApiCall

// Logs out on the server, then clears the local session and refreshes the home screen.
suspend fun MainViewModel.handleLogOutIntent() {
    getNavigator()?.onRequestStarted()
    safeApiCall(
        view = getNavigator(),
        block = { dataManager.postLogout(dataManager.getUniqueId()) }
    )
    EventTracker.trackLogOut()
    getNavigator()?.onRetry()
    // Local state is cleared only after the server logout call and event tracking have run.
    dataManager.clearSession()
    dataManager.logout()
    dataManager.setLoggedInMode(LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT)
    dataManager.setUserVerified(false)
    getNavigator()?.refreshHome()
}
