package ir.mimelin.android.ui.profile.sections.identityVerification.verification.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class IdentityVerificationFragment extends Fragment {
  @Inject
  public verificationpresenter.IdentityVerificationFragmentPresenter<verificationview.IdentityVerificationFragmentView> presenter;
}
