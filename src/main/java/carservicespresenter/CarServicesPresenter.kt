package carservicespresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ObserverWrapper
import app.payment.view.BasePresenter
import billsuggestion.BillSuggestions
import carservicesview.CarServicesView
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the car-services hub: the payments of the police inquiries (from BasePresenter)
 * and the user's saved cars, read from the saved information.
 */
class CarServicesPresenter<V : CarServicesView>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    /** Loads the saved cars and hands them to the view; none are loaded while logged out. */
    fun loadCars() {
        if (!dataManager.isServerMode()) {
            getView()?.onResultsReceived(emptyList())
            return
        }
        getView()?.onRequestStarted()
        compositeDisposable.add(
            dataManager.getMyInformationCall()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<BillSuggestions>(getView()) {
                    override fun onSuccess(result: BillSuggestions?) {
                        getView()?.onRetry()
                        getView()?.onResultsReceived(result?.data?.cars ?: emptyList())
                    }
                })
        )
    }

    /** The saved car the user picked in the my-cars list, or null. */
    var selectedCarId: String? = null
        private set

    /** Keeps the picked saved car as the hub's selected car. */
    fun selectCar(id: String) {
        selectedCarId = id
    }
}
