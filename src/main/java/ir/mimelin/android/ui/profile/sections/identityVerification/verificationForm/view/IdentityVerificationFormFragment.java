package ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class IdentityVerificationFormFragment extends Fragment {
  @Inject
  public verificationformpresenter.VerificationFormPresenter<verificationformview.VerificationFormView> presenter;
}
