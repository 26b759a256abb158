package fines;

import ir.mimelin.android.ui.policeInquiryServices.fines.CarFinesInquiryResultFragment;

/**
 * Assigns CarFinesInquiryResultFragment's presenter field. Nothing else is set.
 */
public final class CarFinesInquiryResultFragmentInjector {
  public static void injectPresenter(CarFinesInquiryResultFragment instance, presenter.TransactionPresenter presenter) {
    instance.presenter = presenter;
  }
}
