package ir.mimelin.android.ui.wallet.wallet.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class WalletActivity extends BaseActivity {
  @Inject
  public walletpresenter.WalletPresenter<walletview.WalletView> presenter;
}
