package ir.mimelin.android.ui.profile.tabs.others.user_account.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class UserAccountActivity extends BaseActivity {
  @Inject
  public useraccountpresenter.UserAccountPresenter<Object> presenter;
}
