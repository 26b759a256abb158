package enterpasswordview;

/**
 * Assigns the injected fields of EnterPasswordFragment, one per method. Nothing else is set.
 */
public final class EnterPasswordFragmentInjector {
  public static void injectPresenter(ir.mimelin.android.ui.auth.enter_password.view.EnterPasswordFragment instance, enterpasswordpresenter.EnterPasswordPresenter<enterpasswordview.EnterPasswordView> presenter) {
    instance.presenter = presenter;
  }
}
