package userincomeinfo;

/**
 * Assigns the injected fields of UserIncomeInfoActivity, one per method. Nothing else is set.
 */
public final class UserIncomeInfoActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo.UserIncomeInfoActivity instance, userincomeinfo.UserIncomeInfoPresenter<userincomeinfo.UserIncomeInfoView> presenter) {
    instance.presenter = presenter;
  }
}
