package myidsview;

/**
 * Assigns the injected fields of MyIdsFragment, one per method. Nothing else is set.
 */
public final class MyIdsFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.income.tabs.ids.view.MyIdsFragment instance, myidspresenter.MyIdsPresenter<myidsview.MyIdsView> presenter) {
    instance.mPresenter = presenter;
  }
}
