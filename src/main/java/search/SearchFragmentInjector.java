package search;

/**
 * Assigns the injected fields of SearchFragment, one per method. Nothing else is set.
 */
public final class SearchFragmentInjector {
  public static void injectController(ir.mimelin.android.ui.shop.fragments.search.SearchFragment instance, app.shop.list.ShopAdapter controller) {
    instance.mAdapter = controller;
  }
}
