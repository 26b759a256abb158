package ir.mimelin.android.ui.income.tabs.earn_income.userIncomeInfo;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class UserIncomeInfoActivity extends BaseActivity {
  @Inject
  public userincomeinfo.UserIncomeInfoPresenter<userincomeinfo.UserIncomeInfoView> presenter;
}
