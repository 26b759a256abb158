package moneytransferview;

import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;

/**
 * Assigns MoneyTransferActivity's presenter field. Nothing else is set.
 */
public final class MoneyTransferActivityInjector {
  public static void injectPresenter(MoneyTransferActivity instance, moneytransferpresenter.MoneyTransferPresenter<moneytransferview.MoneyTransferView> presenter) {
    instance.presenter = presenter;
  }
}
