package incomeview;

/**
 * Assigns the injected fields of IncomeFragment, one per method. Nothing else is set.
 */
public final class IncomeFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.income.self.view.IncomeFragment instance, incomepresenter.IncomePresenter<Object> presenter) {
    instance.presenter = presenter;
  }
}
