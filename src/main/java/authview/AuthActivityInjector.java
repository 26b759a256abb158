package authview;

import ir.mimelin.android.ui.auth.self.view.AuthActivity;

import ui.base.LoadingPresenter;

/**
 * Assigns the sign-in host screen's presenter field. Nothing else is set.
 */
public final class AuthActivityInjector {
  public static void injectPresenter(AuthActivity instance, LoadingPresenter<AuthView> presenter) {
    instance.presenter = presenter;
  }
}
