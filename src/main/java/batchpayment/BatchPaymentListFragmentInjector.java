package batchpayment;

/**
 * Assigns the injected fields of BatchPaymentListFragment, one per method. Nothing else is set.
 */
public final class BatchPaymentListFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchPaymentListFragment instance, billpresenter.BillInquiryPresenter<Object> presenter) {
    instance.presenter = presenter;
  }
}
