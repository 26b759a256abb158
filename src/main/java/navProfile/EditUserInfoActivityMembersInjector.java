/*
 * Declares one method that takes an EditUserInfoActivity instance for member injection.
 */
package navProfile;

import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;

public interface EditUserInfoActivityMembersInjector {
  void injectEditUserInfoActivity(EditUserInfoActivity instance);
}
