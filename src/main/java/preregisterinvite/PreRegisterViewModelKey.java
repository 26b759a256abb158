package preregisterinvite;

/**
 * The view-model key the DI container lists for PreRegisterViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class PreRegisterViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.income.tabs.invitees.view.screen.pre_register_invite.PreRegisterViewModel";
  }
}
