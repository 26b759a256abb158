package ir.mimelin.android.ui.profile.tabs.others.numbers.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class NumbersActivity extends BaseActivity {
  @Inject
  public app.ui.favorite.FavoriteNumbersPresenter<app.ui.numbers.FavoriteNumbersScreen> presenter;
}
