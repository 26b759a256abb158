package charityview;

import common.CommonPresenter;

import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity;

/**
 * Assigns the charity host's presenter field. Nothing else is set.
 */
public final class BaseCharityActivityInjector {
  public static void injectPresenter(BaseCharityActivity instance, CommonPresenter presenter) {
    instance.mPresenter = presenter;
  }
}
