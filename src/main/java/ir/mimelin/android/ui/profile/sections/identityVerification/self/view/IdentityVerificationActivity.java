package ir.mimelin.android.ui.profile.sections.identityVerification.self.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class IdentityVerificationActivity extends BaseActivity {
  @Inject
  public verification.IdentityVerificationPresenterImpl<identity.IdentityVerificationView> presenter;
}
