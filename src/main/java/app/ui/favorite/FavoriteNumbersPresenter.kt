/*
 * Presenter for the favorite numbers screen. It reads the cached user's phone numbers, the
 * used-number groups and the operator list from DataManager and hands them to the view. Numbers
 * are deleted in one of two ways: by a server request on the io scheduler, or from the local
 * used-number store. The server subscription is added to the CompositeDisposable passed in.
 */
package app.ui.favorite

import app.analytics.SchedulerProvider
import phonenumber.FavoriteNumberResponse as DeleteResponse
import phonenumber.PhoneNumber as UserPhoneNumber
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import app.ui.numbers.FavoriteNumbersScreen
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R

class FavoriteNumbersPresenter<V : FavoriteNumbersScreen>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), FavoriteNumbersView<V> {
    override fun loadData() {
        loadFavoriteNumbers()
    }

    fun loadFavoriteNumbers() {
      // Falls back to an empty list when there is no user or the user has no phone numbers.
      var  favoriteNumbers=   dataManager.getUser()?.phoneNumbers ?: arrayListOf()
      val groups=   dataManager.getUsedNumbers().numbers
        val operatorList =
            dataManager.getPhone()

        view?.showNumbers(favoriteNumbers,groups,operatorList)
    }

    override fun deleteUserPhone(userPhoneNumber: UserPhoneNumber, position: Int) {
        // The view is told a request started before the delete call is subscribed.
        view?.onRequestStarted()
        compositeDisposable.add(
            dataManager.deleteFavoriteNumber(userPhoneNumber.number)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<DeleteResponse>(view) {
                    override fun onSuccess(result: DeleteResponse?) {
                        // onRetry is called on every success callback, including a null result or
                        // one with success false, before the result is checked.
                        view?.onRetry()
                        if (result != null && result.success) {
                            view?.showMessage(Base.get().getString(R.string.favorite_number_delete))
                            val authinfo = dataManager.getUser()
                            // Replaces the cached list with the server's list. If data is null the
                            // field becomes null, and loadFavoriteNumbers then shows an empty
                            // list.
                            authinfo?.phoneNumbers = result.data?.numbers
                            dataManager.setUser(authinfo)
                            // The position is the one given when deletion started, and the view is
                            // notified only after the user is saved.
                            view?.onNumberDeleted(position)
                        }
                    }
                })
        )
    }

    override fun onDeleteClicked(userPhoneNumber: UserPhoneNumber, position: Int) {
        // Purely local with no network call: the row is removed only if removeUsedNumber returns
        // true.
        if (dataManager.removeUsedNumber(userPhoneNumber))
            view?.removeItem(position)
    }
}
