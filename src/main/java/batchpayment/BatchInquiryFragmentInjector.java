package batchpayment;

/**
 * Assigns the injected fields of BatchInquiryFragment, one per method. Nothing else is set.
 */
public final class BatchInquiryFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.bill.batchPayment.fragment.BatchInquiryFragment instance, billpresenter.BillInquiryPresenter<Object> presenter) {
    instance.mPresenter = presenter;
  }
}
