package adduseridview;

import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;

/**
 * Assigns AddUserIdActivity's presenter field. Nothing else is set.
 */
public final class AddUserIdActivityInjector {
  public static void injectPresenter(AddUserIdActivity instance, adduseridpresenter.AddUserIdPresenter<adduseridview.AddUserIdView> presenter) {
    instance.presenter = presenter;
  }
}
