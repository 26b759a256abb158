package mainviewmodel;

/**
 * The view-model key the DI container lists for MainViewModel: its class name, which is also its key
 * in the container's view-model map.
 */
public final class MainViewModelKey {
  public static String provide() {
    return "ir.mimelin.android.ui.main.viewmodel.MainViewModel";
  }
}
