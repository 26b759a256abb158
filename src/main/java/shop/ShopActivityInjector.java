package shop;

/**
 * Assigns the injected fields of ShopActivity, one per method. Nothing else is set.
 */
public final class ShopActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.shop.self.ShopActivity instance, shop.ShopPresenter<shop.ShopView> presenter) {
    instance.mPresenter = presenter;
  }
}
