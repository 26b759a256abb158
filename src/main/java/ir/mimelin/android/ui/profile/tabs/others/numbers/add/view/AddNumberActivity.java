package ir.mimelin.android.ui.profile.tabs.others.numbers.add.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class AddNumberActivity extends BaseActivity {
  @Inject
  public addnumberpresenter.AddNumberPresenter<addnumberview.AddNumberView> presenter;
}
