package identityverificationview;

/**
 * Assigns the injected fields of IdentityVerificationActivity, one per method. Nothing else is set.
 */
public final class IdentityVerificationActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity instance, verification.IdentityVerificationPresenterImpl<identity.IdentityVerificationView> presenter) {
    instance.presenter = presenter;
  }
}
