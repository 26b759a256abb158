package transferinitiateview;

import ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view.MoneyTransferInitiateFragment;

import transferinitiatepresenter.MoneyTransferInitiatePresenter;

/**
 * Assigns the card-to-card form's presenter field. Nothing else is set.
 */
public final class MoneyTransferInitiateFragmentInjector {
  public static void injectPresenter(MoneyTransferInitiateFragment instance, MoneyTransferInitiatePresenter<MoneyTransferInitiateView> presenter) {
    instance.mPresenter = presenter;
  }
}
