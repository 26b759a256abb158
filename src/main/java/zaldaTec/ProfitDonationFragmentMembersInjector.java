package zaldaTec;

import ir.mimelin.android.ui.vitrin.charities.profitDonation.ProfitDonationFragment;

/**
 * Declares one method that takes a ProfitDonationFragment instance for member injection.
 */
public interface ProfitDonationFragmentMembersInjector {
  void injectProfitDonationFragment(ProfitDonationFragment instance);
}
