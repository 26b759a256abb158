/*
 * Sends a verification code and requests a code resend through DataManager. Each request
 * subscribes on the io scheduler, delivers its result on the ui scheduler, and is kept in
 * compositeDisposable. The view is fetched through getView() at each step, so every view call is
 * skipped when it returns null.
 */
package app.verification

import androidx.compose.runtime.internal.StabilityInferred
import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import common.RefundResponse
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import io.reactivex.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class VerifyCodePresenterImpl<V: VerifyCodeView>(
  dataManager: DataManager,
  schedulerProvider: SchedulerProvider,
  compositeDisposable: CompositeDisposable
): BasePresenter<V>(
  dataManager,
  schedulerProvider,
  compositeDisposable
), VerifyCodePresenter<V> {
  /**
   * The view is told the request started before the call is made.
   */
  override fun verifyCode(code: String) {
    getView()?.onRequestStarted()
    getView()?.onPaymentCancelled()

    compositeDisposable.add(
      dataManager.patchVerification(
        verifyCode = code
      ).subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribeWith(object : ObserverWrapper<RefundResponse>(getView()) {
          // onRetry runs for every successful response; navigation happens only when the result is
          // non-null and isSuccess() returns true, passing getInfo() along.
          override fun onSuccess(result: RefundResponse?) {
            getView()?.onRetry()
            if(result != null && result.isSuccess())
              getView()?.navigateToResult(result.getInfo())
          }
        })
    )
  }

  /**
   * Signals the start and then calls onSmsSent once the resend succeeds; the response body is not
   * read.
   */
  override fun resendCode() {
    getView()?.onRequestStarted()

    compositeDisposable.add(
      dataManager.getResendVerificationSms()
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribeWith(object : ObserverWrapper<RefundResponse>(getView()) {
        override fun onSuccess(result: RefundResponse?) {
          getView()?.onSmsSent()
        }
      })
    )
  }
}
