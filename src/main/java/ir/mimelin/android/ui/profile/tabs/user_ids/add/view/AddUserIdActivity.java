package ir.mimelin.android.ui.profile.tabs.user_ids.add.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class AddUserIdActivity extends BaseActivity {
  @Inject
  public adduseridpresenter.AddUserIdPresenter<adduseridview.AddUserIdView> presenter;
}
