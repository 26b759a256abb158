package ir.mimelin.android.ui.income.tabs.invitees.view;

/**
 * Assigns the injected fields of SendInvitationFragment, one per method. Nothing else is set.
 */
public final class SendInvitationFragmentInjector {
  public static void injectPresenter(SendInvitationFragment instance, invitepresenter.SendInvitationPresenter<SendInvitationView> presenter) {
    instance.mPresenter = presenter;
  }
}
