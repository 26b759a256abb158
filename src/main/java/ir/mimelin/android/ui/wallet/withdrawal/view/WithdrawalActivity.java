package ir.mimelin.android.ui.wallet.withdrawal.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class WithdrawalActivity extends BaseActivity {
  @Inject
  public withdrawalpresenter.WithdrawalPresenter<withdrawalview.WithdrawalView> presenter;
}
