package ir.mimelin.android.ui.vitrin.phone.mobile;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class MobileChargeActivity extends BaseActivity {
  @Inject
  public presenter.TransactionPresenter presenter;
}
