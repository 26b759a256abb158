package mobilechargeview;

import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity;

/**
 * Assigns MobileChargeActivity's presenter field. Nothing else is set.
 */
public final class MobileChargeActivityInjector {
  public static void injectPresenter(MobileChargeActivity instance, presenter.TransactionPresenter presenter) {
    instance.presenter = presenter;
  }
}
