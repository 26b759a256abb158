package myitemsview;

/**
 * Assigns the injected fields of MyItemsFragment, one per method. Nothing else is set.
 */
public final class MyItemsFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.myItems.view.MyItemsFragment instance, myitemspresenter.MyItemsPresenter<myitemsview.MyItemsView> presenter) {
    instance.presenter = presenter;
  }
}
