package ir.mimelin.android.ui.vitrin.flight.self;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class PlaneTicketActivity extends BaseActivity {
  @Inject
  public presenter.TransactionPresenter presenter;
}
