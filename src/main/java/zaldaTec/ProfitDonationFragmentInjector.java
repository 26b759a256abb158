package zaldaTec;

import ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragment;

/**
 * Assigns the given presenter to the fragment's presenter field. Nothing else is set.
 */
public final class ProfitDonationFragmentInjector {
  public static void setInjector(ProfitDonationFragment instance,
      profitdonation.ProfitDonationPresenter presenter) {
    instance.mPresenter = presenter;
  }
}
