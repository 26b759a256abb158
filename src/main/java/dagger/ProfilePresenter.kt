/*
 * Presents the profile screen: loadData pushes the stored user and phone to the view, and
 * saveProfile sends edited fields to the server. Saving requires server mode, and otherwise the
 * view gets a must-login dialog. The request runs on the io scheduler, reports on the ui scheduler
 * and is held in compositeDisposable. On success the cached user is rewritten and the view
 * finishes two seconds later.
 */
package dagger

import android.os.Handler
import app.analytics.EventTracker
import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import ir.mimelin.android.Base
import ir.mimelin.android.R
import common.RefundResponse
import navProfile.NavProfileView
import phonenumber.BillData
import io.reactivex.disposables.CompositeDisposable

class ProfilePresenter<V : NavProfileView> (
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), ProfileView<V> {
    override fun loadData() {
        super.loadData()

        val billData = dataManager.getUser()
        view?.showUserInfo(billData, dataManager.getPhone())
    }

    override fun saveProfile(name: String, lastName: String?, email: String?, gender: String?, birthDate: Long?) {
        if (!dataManager.isServerMode()) {
            view?.hideLoading()
            view?.showMustLoginDialog()
            return
        }

        view?.showLoading()
        // Null fields and a birthDate of -1 become empty strings, which the filter below drops.
        // For example, with a null email and a birthDate of -1L, only name, lastName and gender
        // are sent, and only if they are non-empty.
        val map = hashMapOf(
            "name" to name,
            "lastName" to (lastName ?: ""),
            "userEmail" to (email ?: ""),
            "gender" to (gender ?: ""),
            "birthDate" to (if (birthDate == null || birthDate == -1L) "" else birthDate.toString())
        )
        compositeDisposable.add(
            // Empty fields are left out of the request
            dataManager.updateUserInfo(map.filter { it.value != "" })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<RefundResponse?>(view) {
                    override fun onSuccess(result: RefundResponse?) {
                        view?.hideLoading()
                        result?.let {
                            if (it.isSuccess()) {
                                EventTracker.trackEditProfile()
                                view?.showSuccess(it.getInfo() ?: Base.get().getString(R.string.successfully_saved))

                                // The cached user takes the arguments exactly as passed, so null
                                // arguments are stored as null. A birthDate of -1L again maps to
                                // no birth date.
                                val info: BillData? = dataManager.getUser()
                                info?.firstName = name
                                info?.lastName = lastName
                                info?.email = email
                                info?.gender = gender
                                info?.birthDate = if(birthDate != null && birthDate != -1L) birthDate.toString() else null
                                dataManager.setUser(info)
                                // Handler() binds to the looper of the thread running onSuccess,
                                // which is the ui scheduler's, so finish runs there after 2000 ms.
                                Handler().postDelayed({ view?.finish() }, 2000)
                            }
                        }
                    }
                })
        )
    }
}
