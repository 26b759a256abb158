package ir.mimelin.android.ui.income.tabs.invitees.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class ContactActivity extends BaseActivity {
  @Inject
  public invitepresenter.ContactPresenter<ir.mimelin.android.ui.income.tabs.invitees.view.ContactView> presenter;
}
