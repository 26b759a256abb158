package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class SubcategoriesActivity extends BaseActivity {
  @Inject
  public subcategoriespresenter.SubcategoriesPresenter<subcategoriesview.SubcategoriesView> presenter;
}
