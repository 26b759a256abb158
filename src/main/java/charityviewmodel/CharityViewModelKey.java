package charityviewmodel;

/**
 * The view-model key the DI container lists for CharityViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class CharityViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel";
  }
}
