/*
 * Posts the phone and password as a two-entry map through DataManager on the io scheduler and
 * handles the reply on the ui scheduler, keeping the subscription in compositeDisposable. On
 * success it drops the previous login, saves the returned access and refresh tokens as a server
 * login of Bearer type, stores the phone and tells the view. Failure handling is left to
 * ObserverWrapper.
 */
package enterpasswordpresenter

import account.LoginResponse
import app.analytics.LoggedInMode
import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import enterpasswordview.EnterPasswordView
import io.reactivex.disposables.CompositeDisposable

/**
 * Signs a registered phone number in with its password (`POST auth/login`) and keeps the session
 * as the code sign-in does.
 */
class EnterPasswordPresenter<V : EnterPasswordView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    fun login(phone: String, password: String) {
        view?.onRequestStarted()
        compositeDisposable.add(
            dataManager.postLogin(mapOf("phone" to phone, "password" to password))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<LoginResponse.Session>(view) {
                    override fun onSuccess(t: LoginResponse.Session?) {
                        view?.onRetry()
                        // The previous login is dropped before the new one is saved.
                        dataManager.logout()
                        // The !! operators throw a NullPointerException if the session or either
                        // token is null.
                        dataManager.saveLogin(LoggedInMode.LOGGED_IN_MODE_SERVER, t?.accessToken!!, t.refreshToken!!, "Bearer")
                        dataManager.setPhone(phone)
                        view?.onAuthStateChanged()
                    }
                })
        )
    }
}
