package carservicesview;

import carservicespresenter.CarServicesPresenter;
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity;

/**
 * Assigns the given presenter to the activity's presenter field. Nothing else is set.
 */
public final class CarServicesActivityInjector {
  public static void injectPresenter(CarServicesActivity instance,
      CarServicesPresenter<CarServicesView> presenter) {
    instance.mPresenter = presenter;
  }
}
