package walletview;

/**
 * Assigns the injected fields of WalletActivity, one per method. Nothing else is set.
 */
public final class WalletActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.wallet.wallet.view.WalletActivity instance, walletpresenter.WalletPresenter<walletview.WalletView> presenter) {
    instance.presenter = presenter;
  }
}
