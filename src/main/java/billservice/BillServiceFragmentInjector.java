package billservice;

/**
 * Assigns the injected fields of BillServiceFragment, one per method. Nothing else is set.
 */
public final class BillServiceFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.bill.services.BillServiceFragment instance, billpresenter.BillInquiryPresenter<Object> presenter) {
    instance.mPresenter = presenter;
  }
}
