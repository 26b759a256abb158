package billview;

import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity;

/**
 * Assigns BillActivity's presenter field. Nothing else is set.
 */
public final class BillActivityInjector {
  public static void injectPresenter(BillActivity instance, presenter.TransactionPresenter presenter) {
    instance.presenter = presenter;
  }
}
