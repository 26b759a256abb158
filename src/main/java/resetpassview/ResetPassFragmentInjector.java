package resetpassview;

/**
 * Assigns the injected fields of ResetPassFragment, one per method. Nothing else is set.
 */
public final class ResetPassFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment instance, resetpasspresenter.ResetPassPresenter<resetpassview.ResetPassView> presenter) {
    instance.presenter = presenter;
  }
}
