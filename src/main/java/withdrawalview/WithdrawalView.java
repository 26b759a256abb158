package withdrawalview;

/**
 * The view type the DI container names for WithdrawalActivity's presenter.
 */
public interface WithdrawalView {
}
