package useraccountview;

/**
 * Assigns the injected fields of UserAccountActivity, one per method. Nothing else is set.
 */
public final class UserAccountActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.profile.tabs.others.user_account.view.UserAccountActivity instance, useraccountpresenter.UserAccountPresenter<Object> presenter) {
    instance.presenter = presenter;
  }
}
