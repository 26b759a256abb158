package transferfinalizeview;

/**
 * Assigns the injected fields of MoneyTransferFinalizeFragment, one per method. Nothing else is set.
 */
public final class MoneyTransferFinalizeFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view.MoneyTransferFinalizeFragment instance, transferfinalizepresenter.MoneyTransferFinalizePresenter<transferfinalizeview.MoneyTransferFinalizeView> presenter) {
    instance.presenter = presenter;
  }
}
