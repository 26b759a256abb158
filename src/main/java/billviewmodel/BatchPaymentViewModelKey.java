package billviewmodel;

/**
 * The view-model key the DI container lists for BatchPaymentViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class BatchPaymentViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.vitrin.bill.viewModel.BatchPaymentViewModel";
  }
}
