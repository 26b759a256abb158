package fines;

import app.payment.view.BasePresenter;
import ir.mimelin.android.ui.policeInquiryServices.fines.CarFinesInquiryResultFragment;
import ui.base.viewmodel.Navigator2;

/**
 * Assigns the given presenter to the fragment's presenter field. Nothing else is set.
 */
public final class CarFinesInquiryResultFragmentInjector {
  public static void injectPresenter(CarFinesInquiryResultFragment instance, BasePresenter<Navigator2> presenter) {
    instance.presenter = presenter;
  }
}
