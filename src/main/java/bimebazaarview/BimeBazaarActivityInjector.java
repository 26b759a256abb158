package bimebazaarview;

import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity;

/**
 * Assigns BimeBazaarActivity's presenter field. Nothing else is set.
 */
public final class BimeBazaarActivityInjector {
  public static void injectPresenter(BimeBazaarActivity instance, insurance.bimebazaar.mvp.BimeBazaarPresenter presenter) {
    instance.presenter = presenter;
  }
}
