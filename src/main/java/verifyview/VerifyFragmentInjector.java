package verifyview;

import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;

import login.LoginView;
import login2.LoginPresenter;

/**
 * Assigns the code-entry screen's presenter field. Nothing else is set.
 */
public final class VerifyFragmentInjector {
  public static void injectPresenter(VerifyFragment instance, LoginPresenter<LoginView> presenter) {
    instance.presenter = presenter;
  }
}
