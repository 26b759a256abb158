package bimebazaarview;

/**
 * Assigns the injected fields of BimeBazaarActivity, one per method. Nothing else is set.
 */
public final class BimeBazaarActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity instance, insurance.bimebazaar.mvp.BimeBazaarPresenter presenter) {
    instance.presenter = presenter;
  }
}
