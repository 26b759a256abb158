package moneytransferview;

import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;

import moneytransferpresenter.MoneyTransferPresenter;

/**
 * Assigns the card-to-card screen's presenter field. Nothing else is set.
 */
public final class MoneyTransferActivityInjector {
  public static void injectPresenter(MoneyTransferActivity instance, MoneyTransferPresenter<MoneyTransferView> presenter) {
    instance.mPresenter = presenter;
  }
}
