package refund;

/**
 * Assigns the injected fields of RefundActivity, one per method. Nothing else is set.
 */
public final class RefundActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity instance, app.refund.mvp.RefundPresenter<app.refund.mvp.RefundView> presenter) {
    instance.presenter = presenter;
  }
}
