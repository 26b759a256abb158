package ir.mimelin.android.ui.vitrin.bill.self.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class BillActivity extends BaseActivity {
  @Inject
  public presenter.TransactionPresenter presenter;
}
