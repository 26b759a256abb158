package withdrawalview;

/**
 * Assigns the injected fields of WithdrawalActivity, one per method. Nothing else is set.
 */
public final class WithdrawalActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.wallet.withdrawal.view.WithdrawalActivity instance, withdrawalpresenter.WithdrawalPresenter<withdrawalview.WithdrawalView> presenter) {
    instance.presenter = presenter;
  }
}
