package transactions;

/**
 * Assigns the injected fields of TransactionsFragment, one per method. Nothing else is set.
 */
public final class TransactionsFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.transactions.view.TransactionsFragment instance, transactionspresenter.TransactionsPresenter<transactions.TransactionsView> presenter) {
    instance.presenter = presenter;
  }
}
