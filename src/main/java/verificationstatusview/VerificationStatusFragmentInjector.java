package verificationstatusview;

/**
 * Assigns the injected fields of VerificationStatusFragment, one per method. Nothing else is set.
 */
public final class VerificationStatusFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view.VerificationStatusFragment instance, verificationstatuspresenter.VerificationStatusPresenter<verificationstatusview.VerificationStatusView> presenter) {
    instance.presenter = presenter;
  }
}
