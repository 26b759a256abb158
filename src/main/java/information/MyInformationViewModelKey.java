package information;

/**
 * The view-model key the DI container lists for MyInformationViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class MyInformationViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.information.viewModel.MyInformationViewModel";
  }
}
