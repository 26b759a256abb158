package billinquiry;

/**
 * Assigns the injected fields of BillInquiryFragment, one per method. Nothing else is set.
 */
public final class BillInquiryFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.bill.inquiry.BillInquiryFragment instance, billpresenter.BillInquiryPresenter<Object> presenter) {
    instance.presenter = presenter;
  }
}
