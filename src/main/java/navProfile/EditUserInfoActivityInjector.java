/*
 * Assigns the given presenter to the activity's mPresenter field; setInjector sets nothing else
 * and returns nothing.
 */
package navProfile;

import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;

import dagger.ProfileView;
import userview.EditUserInfoView;

public final class EditUserInfoActivityInjector {
  public static void setInjector(EditUserInfoActivity instance,
      ProfileView<EditUserInfoView> presenter) {
    instance.mPresenter = presenter;
  }
}
