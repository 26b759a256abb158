package ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class VerificationStatusFragment extends Fragment {
  @Inject
  public verificationstatuspresenter.VerificationStatusPresenter<verificationstatusview.VerificationStatusView> presenter;
}
