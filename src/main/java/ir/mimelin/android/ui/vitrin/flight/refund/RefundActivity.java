package ir.mimelin.android.ui.vitrin.flight.refund;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class RefundActivity extends BaseActivity {
  @Inject
  public app.refund.mvp.RefundPresenter<app.refund.mvp.RefundView> presenter;
}
