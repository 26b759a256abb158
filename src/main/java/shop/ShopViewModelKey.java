package shop;

/**
 * The view-model key the DI container lists for ShopViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class ShopViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.shop.self.ShopViewModel";
  }
}
