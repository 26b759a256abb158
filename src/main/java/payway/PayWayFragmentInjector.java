package payway;

/**
 * Assigns the injected fields of PayWayFragment, one per method. Nothing else is set.
 */
public final class PayWayFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.flight.refund.pay_way.PayWayFragment instance, payway.PayWayPresenter<payway.PayWayView> presenter) {
    instance.presenter = presenter;
  }
}
