package profile;

import ir.mimelin.android.ui.main.sections.profile.ProfileFragment;

/**
 * Assigns ProfileFragment's presenter field. Nothing else is set.
 */
public final class ProfileFragmentInjector {
  public static void injectPresenter(ProfileFragment instance, presenter.TransactionPresenter presenter) {
    instance.presenter = presenter;
  }
}
