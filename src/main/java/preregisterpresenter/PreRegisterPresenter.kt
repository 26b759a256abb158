package preregisterpresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.model.api.auth.PreRegisterResponse
import otp.OtpRequest
import otp.OtpResponse
import preregister.PreRegisterView
import presenter.AuthPresenter

/**
 * Checks a phone number against the pre-registration list ("Next" and "Continue") and, for a
 * number that may sign in, sends the sign-in code and moves on to the code entry.
 */
class PreRegisterPresenter<V : PreRegisterView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), AuthPresenter<V> {

    override fun detachView() {
        release()
    }

    override fun submitPhone(phone: String) {
        getView()?.onRequestStarted()
        compositeDisposable.add(
            dataManager.checkPreRegisterNumber(phone)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<PreRegisterResponse>(getView()) {
                    override fun onSuccess(response: PreRegisterResponse?) {
                        this@PreRegisterPresenter.getView()?.showNothing()
                        this@PreRegisterPresenter.getView()?.onPreRegisterSuccess(response, phone)
                    }
                })
        )
    }

    override fun continueWithPhone(phone: String) {
        getView()?.onRequestStarted()
        compositeDisposable.add(
            dataManager.checkPreRegisterNumber(phone)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<PreRegisterResponse>(getView()) {
                    override fun onSuccess(response: PreRegisterResponse?) {
                        this@PreRegisterPresenter.getView()?.showNothing()
                        this@PreRegisterPresenter.getView()?.onSolsaRa(response, phone)
                    }
                })
        )
    }

    override fun handleUnregisteredPhone(phone: String) {
        getView()?.onRequestStarted()
        compositeDisposable.add(
            dataManager.postOtp(OtpRequest(phone).toBody())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<OtpResponse>(getView()) {
                    override fun onSuccess(response: OtpResponse?) {
                        this@PreRegisterPresenter.getView()?.showNothing()
                        this@PreRegisterPresenter.getView()?.openVerifyScreen(phone)
                    }
                })
        )
    }
}
