package ir.mimelin.android.ui.vitrin.moneytransfer.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class MoneyTransferActivity extends BaseActivity {
  @Inject
  public moneytransferpresenter.MoneyTransferPresenter<moneytransferview.MoneyTransferView> presenter;
}
