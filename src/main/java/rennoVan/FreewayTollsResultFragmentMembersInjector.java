package rennoVan;

import ir.mimelin.android.ui.policeInquiryServices.freewayTolls.FreewayTollsResultFragment;

/**
 * Declares one method that takes a FreewayTollsResultFragment instance for member injection.
 */
public interface FreewayTollsResultFragmentMembersInjector {
  void injectFreewayTollsResultFragment(FreewayTollsResultFragment instance);
}
