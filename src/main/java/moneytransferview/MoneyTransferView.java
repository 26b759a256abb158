package moneytransferview;

/**
 * The view type the DI container names for MoneyTransferActivity's presenter.
 */
public interface MoneyTransferView {
}
