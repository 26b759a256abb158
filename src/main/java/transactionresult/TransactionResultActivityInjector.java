package transactionresult;

import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity;

/**
 * Assigns TransactionResultActivity's presenter field. Nothing else is set.
 */
public final class TransactionResultActivityInjector {
  public static void injectPresenter(TransactionResultActivity instance, presenter.TransactionPresenter presenter) {
    instance.mPresenter = presenter;
  }
}
