package changepassview;

import app.password.PasswordView;

import changepassword.ChangePasswordView;

import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity;

/**
 * Assigns the change-password screen's presenter field. Nothing else is set.
 */
public final class ChangePasswordActivityInjector {
  public static void injectPresenter(ChangePasswordActivity instance, PasswordView<ChangePasswordView> presenter) {
    instance.mPresenter = presenter;
  }
}
