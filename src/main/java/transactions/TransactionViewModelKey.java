package transactions;

/**
 * The view-model key the DI container lists for TransactionViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class TransactionViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.transactions.view.TransactionViewModel";
  }
}
