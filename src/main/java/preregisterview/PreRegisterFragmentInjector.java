package preregisterview;

import ir.mimelin.android.ui.auth.pre_register.view.PreRegisterFragment;

import preregister.PreRegisterView;
import presenter.AuthPresenter;

/**
 * Assigns the phone-number screen's presenter field. Nothing else is set.
 */
public final class PreRegisterFragmentInjector {
  public static void injectPresenter(PreRegisterFragment instance, AuthPresenter<PreRegisterView> presenter) {
    instance.mPresenter = presenter;
  }
}
