/*
 * Stores the presenter it is given in AddUserIdActivity's mPresenter field and sets nothing else
 * on the screen.
 */
package adduseridview;

import app.user.AddUserContract;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;

public final class AddUserIdActivityInjector {
  public static void injectPresenter(AddUserIdActivity instance, AddUserContract<AddUserIdView> presenter) {
    instance.mPresenter = presenter;
  }
}
