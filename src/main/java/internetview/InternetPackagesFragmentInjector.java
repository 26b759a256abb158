package internetview;

/**
 * Assigns the injected fields of InternetPackagesFragment, one per method. Nothing else is set.
 */
public final class InternetPackagesFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.phone.internet.view.InternetPackagesFragment instance, internetpackagespresenter.InternetPackagesPresenter<internetpackagesview.InternetPackagesView> presenter) {
    instance.presenter = presenter;
  }
}
