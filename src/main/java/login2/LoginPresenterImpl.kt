/*
 * Sends OTP requests and verifies codes for a login view, running each network call on the io
 * scheduler and handing results to the view on the ui scheduler. Each subscription is added to the
 * shared compositeDisposable. A successful verification replaces stored login data with the
 * returned tokens, saves the phone number and then notifies the view.
 */
package login2

import app.analytics.LoggedInMode
import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import app.preferences.AppPreferences
import account.LoginResponse
import otp.OtpRequest
import otp.OtpResponse
import auth.VerifyRequest
import login.LoginView

class LoginPresenterImpl<V : LoginView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    preferenceHelper: AppPreferences
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), LoginPresenter<V> {

    override fun loadData() {

    }

    /**
     * onRequestStarted is called on the view before the request is sent, not when the reply arrives.
     */
    override fun requestOtp(phoneNumber: String) {
        view?.onRequestStarted()
        compositeDisposable.add(
            dataManager.postOtp(
                OtpRequest(
                    phoneNumber
                ).toBody()
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<OtpResponse>(view) {
                    // Only success is handled here, and the response body is not read.
                    override fun onSuccess(t: OtpResponse?) {
                        view?.onSmsSent()
                    }
                })
        )
    }

    /**
     * The same phoneNumber is sent to the server and, on success, stored locally.
     */
    override fun verifyOtp(phoneNumber: String, verifyCode: String) {

        val verifyRequest = VerifyRequest(
            phoneNumber = phoneNumber,
            verifyCode = verifyCode
        )

        view?.onRequestStarted()
        compositeDisposable.add(
            dataManager.postOtpLogin(verifyRequest.toBody())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<LoginResponse>(view) {
                    override fun onSuccess(t: LoginResponse?) {
                        // If the response or its info is null, this throws before logout, so the
                        // earlier login stays stored.
                        view?.showToast(t?.info!!)
                        // Existing login data is cleared before the new tokens are saved, so no
                        // old token survives a successful save.
                        dataManager.logout()
                        // If user or either token is null, this throws and nothing is
                        // saved, but the data was already cleared.
                        dataManager.saveLogin(
                            loggedInMode = LoggedInMode.LOGGED_IN_MODE_SERVER,
                            accessToken = t?.user?.accessToken!!,
                            refreshToken = t.user?.refreshToken!!,
                            tokenType = "Bearer"
                        )
                        // The phone and tokens are stored before onAuthStateChanged, so the view
                        // reads the new login when notified.
                        dataManager.setPhone(phoneNumber)

                        view?.onAuthStateChanged()
                    }
                })
        )
    }

}
