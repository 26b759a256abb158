package carviewmodel;

/**
 * The view-model key the DI container lists for CarServicesViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class CarServicesViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.policeInquiryServices.viewModel.CarServicesViewModel";
  }
}
