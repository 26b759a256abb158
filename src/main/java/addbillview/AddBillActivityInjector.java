package addbillview;

import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity;

/**
 * Assigns AddBillActivity's presenter field. Nothing else is set.
 */
public final class AddBillActivityInjector {
  public static void injectPresenter(AddBillActivity instance, addbillpresenter.AddBillPresenter<Object> presenter) {
    instance.presenter = presenter;
  }
}
