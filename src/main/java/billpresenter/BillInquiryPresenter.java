package billpresenter;

/**
 * The presenter of the bill screens (phone, utility, bill id, batch inquiry and the bill cart):
 * every bill inquiry and payment call is the shared payment presenter's. V only names the screen
 * the container builds it for; the view attached is the screen as a payment view.
 */
public class BillInquiryPresenter<V> extends app.payment.view.BasePresenter<app.payment.view2.PaymentView> {
  public BillInquiryPresenter(app.datamanager.DataManager dataManager, app.analytics.SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }
}
