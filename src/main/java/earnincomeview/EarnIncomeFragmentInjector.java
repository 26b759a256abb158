package earnincomeview;

/**
 * Assigns the injected fields of EarnIncomeFragment, one per method. Nothing else is set.
 */
public final class EarnIncomeFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.income.tabs.earn_income.self.view.EarnIncomeFragment instance, earnincomepresenter.EarnIncomePresenter<earnincomeview.EarnIncomeView> presenter) {
    instance.presenter = presenter;
  }
}
