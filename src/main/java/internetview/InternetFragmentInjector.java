package internetview;

/**
 * Assigns the injected fields of InternetFragment, one per method. Nothing else is set.
 */
public final class InternetFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.phone.internet.view.InternetFragment instance, internetpresenter.InternetPresenter<internetview.InternetView> presenter) {
    instance.presenter = presenter;
  }
}
