package sourcebank;

/**
 * Assigns the injected fields of SelectSourceBankFragment, one per method. Nothing else is set.
 */
public final class SelectSourceBankFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.moneytransfer.source_bank.SelectSourceBankFragment instance, sourcebank.SourceBankPresenter<sourcebank.SourceBankView> presenter) {
    instance.presenter = presenter;
  }
}
