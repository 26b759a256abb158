package ir.mimelin.android.ui.profile.tabs.others.shortcuts.view;

import ir.mimelin.android.ui.base.view.BaseActivity;

import javax.inject.Inject;

/**
 * A screen the DI container fills; it holds the injected presenter.
 */
public class ShortcutsActivity extends BaseActivity {
  @Inject
  public shortcutspresenter.ShortcutsPresenter<shortcutsview.ShortcutsView> presenter;
}
