/*
 * Sets the identity-code fragment's mPresenter to a VerifyCodePresenter typed for
 * VerifyIdentityInfoView.
 */
package verifyidentityinfoview;

import app.verification.VerifyCodePresenter;

import ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view.VerifyIdentityInfoFragment;

import verifyidentity.VerifyIdentityInfoView;

/**
 * Assigns the identity-code screen's presenter field. Nothing else is set.
 */
public final class VerifyIdentityInfoFragmentInjector {
  /**
   * Only assigns the field; no presenter method is called here.
   */
  public static void injectPresenter(VerifyIdentityInfoFragment instance, VerifyCodePresenter<VerifyIdentityInfoView> presenter) {
    instance.mPresenter = presenter;
  }
}
