package ir.mimelin.android.ui.income.tabs.invitees.view;

/**
 * Assigns the injected fields of ContactActivity, one per method. Nothing else is set.
 */
public final class ContactActivityInjector {
  public static void injectPresenter(ContactActivity instance, invitepresenter.ContactPresenter<ContactView> presenter) {
    instance.presenter = presenter;
  }
}
