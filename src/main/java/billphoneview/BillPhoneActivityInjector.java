package billphoneview;

/**
 * Assigns the injected fields of BillPhoneActivity, one per method. Nothing else is set.
 */
public final class BillPhoneActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity instance, billpresenter.BillInquiryPresenter<Object> presenter) {
    instance.mPresenter = presenter;
  }
}
