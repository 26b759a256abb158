package allavik;

/**
 * The view-model key the DI container lists for AllaVikViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class AllaVikViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.income.tabs.invitees.view.screen.invite_with_id.AllaVikViewModel";
  }
}
