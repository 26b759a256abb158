package shortcutsview;

/**
 * Assigns the injected fields of ShortcutsActivity, one per method. Nothing else is set.
 */
public final class ShortcutsActivityInjector {
  public static void injectPresenter(ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity instance, shortcutspresenter.ShortcutsPresenter<shortcutsview.ShortcutsView> presenter) {
    instance.presenter = presenter;
  }
}
