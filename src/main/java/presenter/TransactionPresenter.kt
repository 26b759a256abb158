package presenter

import app.analytics.SchedulerProvider
import app.datamanager.DataManager
import app.payment.view.BasePresenter
import app.payment.view2.PaymentView
import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.NegativeScoreInquiry
import io.reactivex.disposables.CompositeDisposable
import freeway.tolls.JaltaLiaInquiryRequest as PoliceInquiry

/**
 * The presenter that many screens share (the DI container's common presenter): the payment and
 * transaction operations of [BasePresenter] for whichever screen or navigator is attached.
 */
open class TransactionPresenter(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<PaymentView>(dataManager, schedulerProvider, compositeDisposable) {

    fun onAttach(view: PaymentView) = attachView(view)

    /** The navigator of a view model reports the outcome of the requests below. */
    fun setNavigator(navigator: PaymentView?) {
        if (navigator != null) attachView(navigator)
    }

    fun submitRequestA(request: PoliceInquiry) = payPoliceInquiry(request)

    fun submitRequestG(request: LicenseStatusInquiry) = payLicenseStatusInquiry(request)

    fun submitRequestH(request: PoliceInquiry) = payJaltaLiaInquiry(request)

    fun submitRequestI(request: NegativeScoreInquiry) = payNegativeScoreInquiry(request)
}
