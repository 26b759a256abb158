package walletview;

/**
 * The view type the DI container names for WalletActivity's presenter.
 */
public interface WalletView {
}
