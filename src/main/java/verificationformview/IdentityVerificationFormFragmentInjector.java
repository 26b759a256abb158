package verificationformview;

/**
 * Assigns the injected fields of IdentityVerificationFormFragment, one per method. Nothing else is set.
 */
public final class IdentityVerificationFormFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view.IdentityVerificationFormFragment instance, verificationformpresenter.VerificationFormPresenter<verificationformview.VerificationFormView> presenter) {
    instance.presenter = presenter;
  }
}
