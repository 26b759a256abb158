package addbillpresenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.network.ApiResult
import app.network.safeApiCall
import app.payment.view.BasePresenter
import app.payment.view2.PaymentView
import billsuggestion.BillSuggestionHolder
import billsuggestion.BillSuggestions
import io.reactivex.disposables.CompositeDisposable

/**
 * Saves a bill among the user's information ("user/myInformation"), as a new one or over the one
 * with the given id. V only names the screen the container builds it for.
 */
class AddBillPresenter<V>(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<PaymentView>(dataManager, schedulerProvider, compositeDisposable) {

    /**
     * The bill is sent the way saved numbers are: its number as the title, its kind as the
     * subtitle and its name as the description. True when the server accepted it.
     */
    suspend fun saveBill(type: String, id: String?, number: String, title: String): Boolean {
        val holder = BillSuggestionHolder(BillSuggestions.WalletItemType.BILL.type)
            .suggestion(BillSuggestionHolder.Suggestion(title = number, subTitle = type, desc = title))
        id?.let { holder.id(it) }
        val result = safeApiCall(view = getView()) { dataManager.updateMyInformation(holder) }
        return result is ApiResult.Success && result.data?.success == true
    }
}
