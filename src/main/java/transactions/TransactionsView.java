package transactions;

/**
 * The view type the DI container names for TransactionsFragment's presenter.
 */
public interface TransactionsView {
}
