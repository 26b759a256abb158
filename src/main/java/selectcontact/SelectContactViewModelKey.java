package selectcontact;

/**
 * The view-model key the DI container lists for SelectContactViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class SelectContactViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.income.tabs.invitees.view.screen.select_contact.SelectContactViewModel";
  }
}
