package rennoVan;

import ir.mimelin.android.ui.policeInquiryServices.freewayTolls.FreewayTollsFragment;

/**
 * Declares one method that takes a FreewayTollsFragment instance for member injection.
 */
public interface FreewayTollsFragmentMembersInjector {
  void injectFreewayTollsFragment(FreewayTollsFragment instance);
}
