/*
 * Drives the password screens through RxJava. setPassword, changePassword and sendPhoneCode each
 * tell the view a request has started and run a DataManager call on the io scheduler. Each
 * delivers its result on the ui scheduler and adds the subscription to the CompositeDisposable
 * shared with BasePresenter. Every success callback calls onRetry first, then acts only when the
 * response reports success. changePassword, loadCaptcha and sendPhoneCode check isServerMode first
 * and stop early when it is false; setPassword has no such check.
 */
package app.password

import android.os.Handler
import app.datamanager.DataManager
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.password.set.SetPasswordRequest
import app.network.ObserverWrapper
import otp.OtpRequest
import otp.OtpResponse
import app.payment.view.BasePresenter
import common.RefundResponse
import screen.PasswordScreen
import app.analytics.SchedulerProvider

class PasswordPresenter<V : PasswordScreen>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), PasswordView<V> {

    override fun setPassword(setPasswordRequest: SetPasswordRequest) {
        view?.onRequestStarted()
        // Adding to compositeDisposable means that disposing the shared CompositeDisposable also
        // cancels this request while it is in flight.
        compositeDisposable.add(
            dataManager.postSetPassword(setPasswordRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<OtpResponse>(view) {
                    override fun onSuccess(result: OtpResponse?) {
                        view?.onRetry()
                        // A null result or isSuccess false ends with only the onRetry call above;
                        // on success the view shows result.info and then gets onPasswordChanged.
                        if (result?.isSuccess == true) {
                            view?.showMessage2(result.info)
                            view?.onPasswordChanged()
                        }
                    }
                })
        )
    }

    override fun changePassword(currentPass: String, newPass: String) {
        // Outside server mode no request is sent; the view gets onRetry and a must-login dialog
        // instead.
        if (!dataManager.isServerMode()) {
            view?.onRetry()
            view?.showMustLoginDialog()
            return
        }

        view?.onRequestStarted()
        compositeDisposable.add(
            dataManager.putPasswordChange(currentPass, newPass)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<RefundResponse>(view) {
                    override fun onSuccess(result: RefundResponse?) {
                        view?.onRetry()
                        // A null result skips everything after onRetry; a non-null info is shown
                        // instead of the R.string.password_chaged fallback text.
                        result?.let {
                            if (it.isSuccess) {
                                // The delayed lambda reads view again when it fires 2000 ms later,
                                // so finish goes to whatever view is set then, and nothing happens
                                // if it is null.
                                view?.showMessage2(it.info ?: Base.get().getString(R.string.password_chaged))
                                // Close the screen once the message has been shown for a moment
                                Handler().postDelayed({ view?.finish() }, 2000)
                            }
                        }
                    }
                })
        )
    }

    override fun loadCaptcha() {
        // Outside server mode no captcha is loaded and the view only gets onRetry.
        if (!dataManager.isServerMode()) {
            view?.onRetry()
            return
        }
        // The captcha goes straight to the view, without a subscription or an onRequestStarted call.
        view?.showCaptcha(dataManager.loadCaptcha())
    }

    override fun sendPhoneCode(phoneNumber: String) {
        if (!dataManager.isServerMode()) {
            view?.onRetry()
            return
        }
        view?.onRequestStarted()
        // The phone number is wrapped in an OtpRequest and turned into a request body before
        // posting; on success the view shows result.info and then gets showVerifyCode.
        compositeDisposable.add(
            dataManager.postOtp(
                OtpRequest(phoneNumber)
                    .toBody()
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<OtpResponse>(view) {
                    override fun onSuccess(result: OtpResponse?) {
                        view?.onRetry()
                        if (result?.isSuccess == true) {
                            view?.showMessage2(result.info)
                            view?.showVerifyCode()
                        }
                    }
                })
        )
    }
}
