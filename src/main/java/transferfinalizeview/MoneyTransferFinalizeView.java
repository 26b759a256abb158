package transferfinalizeview;

/**
 * The view type the DI container names for MoneyTransferFinalizeFragment's presenter.
 */
public interface MoneyTransferFinalizeView {
}
