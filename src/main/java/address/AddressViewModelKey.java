package address;

/**
 * The view-model key the DI container lists for AddressViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class AddressViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel";
  }
}
