package verificationview;

/**
 * Assigns the injected fields of IdentityVerificationFragment, one per method. Nothing else is set.
 */
public final class IdentityVerificationFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.profile.sections.identityVerification.verification.view.IdentityVerificationFragment instance, verificationpresenter.IdentityVerificationFragmentPresenter<verificationview.IdentityVerificationFragmentView> presenter) {
    instance.presenter = presenter;
  }
}
