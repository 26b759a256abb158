package subcategoriesview;

import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity;

/**
 * Assigns SubcategoriesActivity's presenter field. Nothing else is set.
 */
public final class SubcategoriesActivityInjector {
  public static void injectPresenter(SubcategoriesActivity instance, subcategoriespresenter.SubcategoriesPresenter<subcategoriesview.SubcategoriesView> presenter) {
    instance.presenter = presenter;
  }
}
