package zaldaTec;

import ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragment;

/**
 * Assigns the given ButtonLabels to the fragment's presenter field. Nothing else is set.
 */
public final class ProfitDonationFragmentInjector {
  public static void setInjector(ProfitDonationFragment instance,
      ButtonLabels presenter) {
    instance.presenter = presenter;
  }
}
