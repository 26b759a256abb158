/*
 * Saves a Sheba on the server and then mirrors the change in the locally cached list. saveSheba
 * routes the call: outside server mode, the view gets onRetry and a must-login dialog; otherwise
 * it adds or edits. Both paths call onRequestStarted, run the request on the io scheduler and
 * observe it on the ui scheduler. Each subscription goes into compositeDisposable. On a successful
 * result, the view shows the server's info text or a fallback string, the cache is updated, and
 * onShebaSaved follows 1500 ms later.
 */
package app.sheba

import android.os.Handler
import androidx.compose.runtime.internal.StabilityInferred
import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import common.RefundResponse
import app.sheba.view.ShebaView
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import phonenumber.Sheba

@StabilityInferred(parameters = 0)
class ShebaPresenterImpl<V : ShebaView>(
  dataManager: DataManager,
  schedulerProvider: SchedulerProvider,
  disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), ShebaPresenter<V> {

  /**
   * With isEditMode set, the entry is updated by id; otherwise it is posted as new.
   */
  override fun saveSheba(sheba: Sheba, isEditMode: Boolean) {
    if (!dataManager.isServerMode()) {
      view?.onRetry()
      view?.showMustLoginDialog(true)
    } else if (isEditMode) editSheba(sheba) else addSheba(sheba)
  }

  fun addSheba(sheba: Sheba) {
    view?.onRequestStarted()
    compositeDisposable.add(
      dataManager.postBankIban(
        sheba.id,
        sheba.title,
        sheba.number,
        sheba.owner
      )
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribeWith(object : ObserverWrapper<RefundResponse>(view) {

          override fun onSuccess(result: RefundResponse?) {
            // This runs for every result, including a null or unsuccessful one, and for those it
            // is the only step taken.
            view?.onRetry()

            result?.let { result1 ->
              if (result1.isSuccess) {
                view?.showMessage(
                  result1.info
                    ?: Base.get().getString(R.string.sheba_added)
                )

                // The Sheba is appended to the cached list. If getShebas returns null or has no
                // list, nothing is added, and that same value is passed to setShebas.
                val myPostpaidBills = dataManager.getShebas()
                myPostpaidBills?.shebaList?.add(sheba)
                dataManager.setShebas(myPostpaidBills)

                // Handler() binds to the looper of the current thread, the one the ui scheduler
                // delivered on, so onShebaSaved runs there 1500 ms after the message.
                Handler().postDelayed(
                  {
                    view?.onShebaSaved(sheba)
                  },
                  1500
                )
              }
            }
          }
        })
    )
  }

  fun editSheba(sheba: Sheba) {
    view?.onRequestStarted()
    compositeDisposable.add(
      dataManager.updateBankIban(
        sheba.id,
        sheba.title,
        sheba.number,
        sheba.owner
      )
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribeWith(object : ObserverWrapper<RefundResponse>(view) {

          override fun onSuccess(result: RefundResponse?) {
            view?.onRetry()

            result?.let { result1 ->
              if (result1.isSuccess) {
                view?.showMessage(
                  result1.info
                    ?: Base.get().getString(R.string.sheba_edited)
                )

                val myPostpaidBills = dataManager.getShebas()
                // Every cached entry whose id matches is replaced. If no id matches, the list
                // stays unchanged: editing never appends.
                myPostpaidBills?.shebaList?.forEachIndexed { i, it ->
                  if (it.id == sheba.id) myPostpaidBills.shebaList?.set(i, sheba)
                }
                dataManager.setShebas(myPostpaidBills)

                Handler().postDelayed(
                  {
                    view?.onShebaSaved(sheba)
                  },
                  1500
                )
              }
            }
          }
        })
    )
  }

  /**
   * Only delegates to the base implementation.
   */
  override fun attachView(view: V) {
    super.attachView(view)
  }
}
