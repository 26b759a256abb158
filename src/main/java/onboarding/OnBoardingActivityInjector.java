package onboarding;

import ir.mimelin.android.ui.onboarding.OnBoardingActivity;

/**
 * Assigns the onboarding screen's presenter field. Nothing else is set.
 */
public final class OnBoardingActivityInjector {
  public static void injectPresenter(OnBoardingActivity instance, OnBoardingPresenter<Object> presenter) {
    instance.presenter = presenter;
  }
}
