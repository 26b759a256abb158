/*
 * Sets the presenter field of SubcategoriesActivity to the presenter the caller hands in; no other
 * field is touched.
 */
package subcategoriesview;

import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity;
import subcategoriespresenter.SubcategoriesPresenter;

public final class SubcategoriesActivityInjector {
  public static void injectPresenter(SubcategoriesActivity instance,
      SubcategoriesPresenter<SubcategoriesView> presenter) {
    instance.mPresenter = presenter;
  }
}
