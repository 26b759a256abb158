package referidview;

/**
 * Assigns the injected fields of AuthReferIdFragment, one per method. Nothing else is set.
 */
public final class AuthReferIdFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.auth.refer_id.view.AuthReferIdFragment instance, referidpresenter.AuthReferIdPresenter<referidview.AuthReferIdView> presenter) {
    instance.presenter = presenter;
  }
}
