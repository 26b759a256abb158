package billutilityview;

/**
 * Assigns the injected fields of BillUtilityActivity, one per method. Nothing else is set.
 */
public final class BillUtilityActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity instance, billpresenter.BillInquiryPresenter<Object> presenter) {
    instance.mPresenter = presenter;
  }
}
