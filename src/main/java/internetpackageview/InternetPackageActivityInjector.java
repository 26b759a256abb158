package internetpackageview;

/**
 * Assigns the injected fields of InternetPackageActivity, one per method. Nothing else is set.
 */
public final class InternetPackageActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity instance, app.ixlaro.mvp.IxlaRoPresenter<transactions.TransactionListView> presenter) {
    instance.presenter = presenter;
  }
}
