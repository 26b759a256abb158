package charityview;

import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity;

/**
 * Assigns BaseCharityActivity's presenter field. Nothing else is set.
 */
public final class BaseCharityActivityInjector {
  public static void injectPresenter(BaseCharityActivity instance, presenter.TransactionPresenter presenter) {
    instance.mPresenter = presenter;
  }
}
